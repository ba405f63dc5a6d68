/*
 * Builds report JSON objects and passes them to ReportSender.submit. There are three kinds: a
 * message status with its result code, an event given as text, and the SDK's state. itime is in
 * whole seconds, so 12345678 ms becomes 12345. A JSONException is logged and that report is
 * dropped.
 */
package cn.jpush.android.dispatch;

import android.content.Context;

import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ReportSender;
import cn.jpush.android.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what became of a message (996 bad, 1000 opened, 1002 installed, 1015 apk install,
 * 1018 shown, 1100 launched) and the SDK's state, through ReportSender.
 */
public final class EventReporter {
	private EventReporter() {
	}

	public static void report(String messageId, int code, Context context) {
		// Only this method checks for a null context; the other two pass it straight to
		// ReportSender.
		if (context == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("type", "msg_status");
			json.put("msg_id", messageId);
			json.put("result", code);
			json.put("itime", System.currentTimeMillis() / 1000);
			ReportSender.submit(context, json);
		} catch (JSONException e) {
			Logger.warn();
		}
	}

	/** Reports an event given as JSON; nothing when it is empty or not JSON. */
	public static void report(Context context, String json) {
		if (StringUtil.isEmpty(json)) {
			return;
		}
		try {
			// The text must parse as a JSON object. An array or other text ends in the catch and
			// is dropped.
			ReportSender.submit(context, new JSONObject(json));
		} catch (JSONException e) {
			Logger.warn();
		}
	}

	public static void reportState(Context context, boolean connected, String appKey, boolean autoStart,
			boolean reportEnabled) {
		try {
			JSONObject json = new JSONObject();
			json.put("type", "sdk_state");
			json.put("connected", connected);
			json.put("appkey", appKey);
			json.put("auto_start", autoStart);
			json.put("report", reportEnabled);
			json.put("itime", System.currentTimeMillis() / 1000);
			ReportSender.submit(context, json);
		} catch (JSONException e) {
			Logger.warn();
		}
	}
}
