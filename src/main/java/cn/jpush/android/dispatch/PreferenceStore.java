/*
 * Implements PreferenceBase with local storage: each typed getter and setter goes straight to
 * PreferenceFallback with the context given at construction, while the id-queue methods forward to
 * the static IntQueue, so all instances share one queue. isServiceAlive reports
 * PushService.isConnected. Each call also invokes Logger.verbose around the delegation.
 */
package cn.jpush.android.dispatch;

import android.content.Context;

import cn.jpush.android.PreferenceBase;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PreferenceFallback;

public final class PreferenceStore extends PreferenceBase {
	private static final String[] strings;
	/**
	 * Context passed to every PreferenceFallback call; set once in the constructor.
	 */
	private Context context;

	static {
		// XOR-decodes the string table
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		// Character j of each entry is XORed with key[j % 5], cycling through the five key chars;
		// this key differs from MessageParser's.
		char[] key = {42, 14, 30, 28, 2};
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] = (char) (key[j % key.length] ^ chars[j]);
			}
			strings[n] = new String(chars).intern();
		}
	}

	public PreferenceStore(Context context) {
		this.context = context;
	}

	@Override
	public final int pollId() {
		// Returns 0 when the shared queue is empty, so callers cannot tell an empty queue from a
		// queued id 0.
		int id = IntQueue.pollId();
		new StringBuilder(strings[6]).append(id);
		Logger.verbose();
		return id;
	}

	@Override
	public final boolean queueId(int id) {
		new StringBuilder(strings[9]).append(id);
		Logger.verbose();
		// The shared queue is an unbounded ConcurrentLinkedQueue, whose offer never returns false,
		// so this returns true; a duplicate id is queued again.
		return IntQueue.offerId(id);
	}

	@Override
	public final int queuedCount() {
		int size = IntQueue.queueSize();
		new StringBuilder(strings[8]).append(size);
		Logger.verbose();
		return size;
	}

	@Override
	public final boolean containsId(int id) {
		new StringBuilder(strings[11]).append(id);
		Logger.verbose();
		return IntQueue.containsId(id);
	}

	@Override
	public final boolean isServiceAlive() {
		new StringBuilder(strings[12]).append(PushService.isConnected());
		Logger.verbose();
		return PushService.isConnected();
	}

	@Override
	public final void placeholder(int i, long j, boolean z, float f, double d, String str) {
	}

	@Override
	public final int getInt(String key, int value) {
		// Every getter passes value as the default to PreferenceFallback and returns what it gives
		// back; every setter writes through at once with the same context.
		value = PreferenceFallback.getInt(context, key, value);
		new StringBuilder(strings[10]).append(key).append(strings[1]).append(value);
		Logger.verbose();
		return value;
	}

	@Override
	public final void setInt(String key, int value) {
		new StringBuilder(strings[3]).append(key).append(strings[1]).append(value);
		Logger.verbose();
		PreferenceFallback.saveInt(context, key, value);
	}

	@Override
	public final long getLong(String key, long value) {
		value = PreferenceFallback.getLong(context, key, value);
		new StringBuilder(strings[5]).append(key).append(strings[1]).append(value);
		Logger.verbose();
		return value;
	}

	@Override
	public final void setLong(String key, long value) {
		new StringBuilder(strings[7]).append(key).append(strings[1]).append(value);
		Logger.verbose();
		PreferenceFallback.saveLong(context, key, value);
	}

	@Override
	public final String getString(String key, String value) {
		value = PreferenceFallback.getString(context, key, value);
		new StringBuilder(strings[2]).append(key).append(strings[1]).append(value);
		Logger.verbose();
		return value;
	}

	@Override
	public final void setString(String key, String value) {
		new StringBuilder(strings[0]).append(key).append(strings[1]).append(value);
		Logger.verbose();
		PreferenceFallback.saveString(context, key, value);
	}

	@Override
	public final boolean getBoolean(String key, boolean value) {
		value = PreferenceFallback.getBoolean(context, key, value);
		new StringBuilder(strings[13]).append(key).append(strings[1]).append(value);
		Logger.verbose();
		return value;
	}

	@Override
	public final void setBoolean(String key, boolean value) {
		new StringBuilder(strings[4]).append(key).append(strings[1]).append(value);
		Logger.verbose();
		PreferenceFallback.saveBoolean(context, key, value);
	}
}
