/*
 * Builds a push_status JSON report from the push state and the notification permission, then hands
 * it to ReportSender.submit. If the JSON cannot be built, it only logs a warning and submits
 * nothing.
 */
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.PushConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports whether push is on and whether the user allows notifications. */
public final class StatusReporter {
	private StatusReporter() {
	}

	public static void report(Context context) {
		try {
			JSONObject json = new JSONObject();
			json.put("type", "push_status");
			// push_on is true only when getPushState returns 0; any other value counts as off.
			json.put("push_on", PushConfig.getPushState(context) == 0);
			json.put("notification_on", AppUtils.areNotificationsEnabled(context));
			ReportSender.submit(context, json);
		} catch (JSONException e) {
			Logger.warn();
		}
	}
}
