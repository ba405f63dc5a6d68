package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.data.PushMessage;
import cn.jpush.android.dispatch.MessageParser;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Messages the app hands to the service to show later: each is parsed like a pushed message once
 * its time has come and the connection answered.
 */
public final class MessageStore {
	private static MessageStore instance;
	private final Map<Long, PushMessage> messages = new LinkedHashMap<Long, PushMessage>();

	private MessageStore() {
	}

	public static synchronized MessageStore getInstance(Context context) {
		if (instance == null) {
			instance = new MessageStore();
		}
		return instance;
	}

	public synchronized void add(Context context, PushMessage message) {
		if (message != null) {
			messages.put(message.id, message);
		}
	}

	public synchronized void remove(Context context, long id) {
		messages.remove(id);
	}

	public synchronized void clear(Context context) {
		messages.clear();
	}

	/** Hands every message whose time has come to the parser and drops it. */
	public synchronized void flushPending(Context context) {
		long now = System.currentTimeMillis();
		for (Iterator<PushMessage> it = messages.values().iterator(); it.hasNext(); ) {
			PushMessage message = it.next();
			if (message.fireTime <= now) {
				it.remove();
				MessageParser.handleMessage(context, message.json);
			}
		}
	}
}
