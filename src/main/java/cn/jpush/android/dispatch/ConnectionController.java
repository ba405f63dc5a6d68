/*
 * Holds the blocked flag that decides whether reconnection is tried, and broadcasts connection
 * changes to the app.
 */
package cn.jpush.android.dispatch;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.notification.JPushInterface;
import cn.jpush.android.service.StopReason;

/**
 * Tells the app when the push connection comes up or goes down.
 */
public final class ConnectionController {
	/**
	 * volatile so a set on one thread is seen by reads on the others without locking.
	 */
	private static volatile boolean blocked;

	private ConnectionController() {
	}

	/** Broadcasts the connection change (ACTION_CONNECTION_CHANGE, extra EXTRA_CONNECTION_CHANGE) to the app's own receiver. */
	public static void notifyState(Context context, StopReason reason) {
		// The boolean extra is true only for StopReason.a and false for every other reason.
		// setPackage keeps the broadcast inside this app.
		context.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).setPackage(context.getPackageName())
				.addCategory(context.getPackageName())
				.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, reason == StopReason.a));
	}

	/** The code a heartbeat carries: 0, a plain keep-alive. */
	public static short getHeartbeatCode() {
		return 0;
	}

	/** True while the server refused this device; no reconnection is tried then. */
	public static boolean isBlocked() {
		return blocked;
	}

	public static void setBlocked(boolean value) {
		blocked = value;
	}
}
