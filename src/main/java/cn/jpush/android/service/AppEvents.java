package cn.jpush.android.service;

import org.json.JSONException;
import org.json.JSONObject;

/** Report payloads for an app installed or removed. */
public final class AppEvents {
	private AppEvents() {
	}

	public static String appAdded(String packageName) {
		return event("app_add", packageName);
	}

	public static String appRemoved(String packageName) {
		return event("app_remove", packageName);
	}

	private static String event(String type, String packageName) {
		try {
			return new JSONObject().put("type", type).put("package", packageName)
					.put("itime", System.currentTimeMillis() / 1000).toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
