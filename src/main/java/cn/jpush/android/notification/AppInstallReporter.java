/*
 * Turns an app key into event text with AppEvents.appAdded and sends it through EventReporter,
 * which drops it if that text is empty or not JSON.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.dispatch.EventReporter;
import cn.jpush.android.service.AppEvents;

/** A pushed app was installed: reports it under its app key. */
public final class AppInstallReporter {
	private AppInstallReporter() {
	}

	public static void report(Context context, String appKey) {
		EventReporter.report(context, AppEvents.appAdded(appKey));
	}
}
