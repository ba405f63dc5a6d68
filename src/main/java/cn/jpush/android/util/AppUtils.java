package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import cn.jpush.android.dispatch.ConnectionController;
import cn.jpush.android.notification.JPushInterface;
import cn.jpush.android.service.StopReason;

/** App and receiver helpers of the SDK's receiver. */
public final class AppUtils {
	private AppUtils() {
	}

	/** Launches an installed app, handing it the preset id; false when it has no launcher. */
	public static boolean launchApp(Context context, String packageName, String presetId) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(JPushInterface.EXTRA_MSG_ID, presetId);
		context.startActivity(intent);
		return true;
	}

	/** True when a receiver takes the action (in this app only when ownPackage). */
	public static boolean hasReceiver(Context context, String action, boolean ownPackage) {
		Intent intent = new Intent(action);
		if (ownPackage) {
			intent.setPackage(context.getPackageName());
		}
		return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
	}

	/** True when the user lets this app show notifications. */
	public static boolean areNotificationsEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	/** Opens the app itself (no receiver took the opened notification). */
	public static void launchOwnApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Tells the app the connection changed. */
	public static void notifyConnection(Context context, boolean connected) {
		ConnectionController.notifyState(context, connected ? StopReason.a : StopReason.b);
	}
}
