package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local preferences of the push SDK, used when the service's binder store is not bound.
 */
public final class PreferenceFallback {
	private static final String FILE = "cn.jpush.preferences";

	private PreferenceFallback() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void saveInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static void saveLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).apply();
	}

	public static void saveString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static int getInt(Context context, String key, int value) {
		return prefs(context).getInt(key, value);
	}

	public static long getLong(Context context, String key, long value) {
		return prefs(context).getLong(key, value);
	}

	public static String getString(Context context, String key, String value) {
		return prefs(context).getString(key, value);
	}

	public static boolean getBoolean(Context context, String key, boolean value) {
		return prefs(context).getBoolean(key, value);
	}
}
