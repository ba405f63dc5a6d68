package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's own state: its version and how many user apps the device has. */
public final class AppStatReporter {
	private AppStatReporter() {
	}

	public static Map<String, String> getStats(Context context) {
		Map<String, String> stats = new HashMap<String, String>();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			stats.put("app_version", pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warn();
		}
		stats.put("app_count", String.valueOf(PackageUtils.getInstalledApps(context, false).size()));
		return stats;
	}

	public static void report(Context context) {
		try {
			JSONObject json = new JSONObject(getStats(context));
			json.put("type", "app_stat");
			ReportSender.submit(context, json);
		} catch (JSONException e) {
			Logger.warn();
		}
	}
}
