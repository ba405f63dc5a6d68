package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.dispatch.PreferenceProxy;

/**
 * Session values of the statistics, kept through the service's preferences.
 */
public final class PrefStore {
	private static final PrefStore INSTANCE = new PrefStore();

	private PrefStore() {
	}

	public static PrefStore getInstance() {
		return INSTANCE;
	}

	public void put(Context context, String key, long value) {
		PreferenceProxy.saveLong(context, key, value);
	}

	public void put(Context context, String key, String value) {
		PreferenceProxy.saveString(context, key, value);
	}

	public long get(Context context, String key, long value) {
		return PreferenceProxy.getLong(context, key, value);
	}

	public String get(Context context, String key, String value) {
		return PreferenceProxy.getString(context, key, value);
	}
}
