package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.PushConfig;
import cn.jpush.android.data.PushedAppRecords;
import cn.jpush.android.dispatch.ConnectionController;

/** Starts PushService and tells it of package and network changes. */
public final class PushServiceHelper {
	private PushServiceHelper() {
	}

	/** Starts the push service after the delay. */
	public static void startPushServiceDelayed(final Context context, int delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startPushService(context);
			}
		}, delayMs);
	}

	/** Starts the push service now, unless the user stopped push. */
	public static void startPushService(Context context) {
		if (!isPushStopped(context)) {
			context.startService(new Intent(context, PushService.class));
		}
	}

	/** A package was installed or removed: its pushed-app record is used up. */
	public static void onPackageChanged(Context context, String packageName) {
		PushedAppRecords.remove(context, packageName);
	}

	/** True when the user stopped push. */
	public static boolean isPushStopped(Context context) {
		return PushConfig.getPushState(context) == 1;
	}

	/** The network came up: the service connects. */
	public static void onNetworkConnected(Context context) {
		startPushService(context);
	}

	/** The network went down. */
	public static void onNetworkDisconnected(Context context) {
		ConnectionController.notifyState(context, StopReason.b);
	}
}
