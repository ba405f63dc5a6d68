/*
 * A serializable holder for a message to show later: its id, its fire time in milliseconds, and
 * its body as JSON text.
 */
package cn.jpush.android.data;

import java.io.Serializable;

/** A message the app gives the service to show at fireTime (ms); json is parsed like a pushed one. */
public class PushMessage implements Serializable {
	public long id;
	public long fireTime;
	public String json;
}
