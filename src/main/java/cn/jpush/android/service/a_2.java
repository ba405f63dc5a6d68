package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.PushConfig;
import cn.jpush.android.data.PushedAppRecords;
import cn.jpush.android.dispatch.ConnectionController;

/** Starts PushService and tells it of package and network changes. */
public final class a_2 {
	private a_2() {
	}

	/** Starts the push service after the delay. */
	public static void c(final Context context, int delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				b(context);
			}
		}, delayMs);
	}

	/** Starts the push service now, unless the user stopped push. */
	public static void b(Context context) {
		if (!e(context)) {
			context.startService(new Intent(context, PushService.class));
		}
	}

	/** A package was installed or removed: its pushed-app record is used up. */
	public static void b(Context context, String packageName) {
		PushedAppRecords.remove(context, packageName);
	}

	/** True when the user stopped push. */
	public static boolean e(Context context) {
		return PushConfig.getPushState(context) == 1;
	}

	/** The network came up: the service connects. */
	public static void f(Context context) {
		b(context);
	}

	/** The network went down. */
	public static void g(Context context) {
		ConnectionController.notifyState(context, StopReason.b);
	}
}
