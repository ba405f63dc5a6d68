package cn.jpush.android.data;

/** A message waiting in MessageParser's queue. */
public class QueuedMessage {
}
