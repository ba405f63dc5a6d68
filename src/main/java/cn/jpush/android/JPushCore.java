/*
 * Holds the push SDK's process-wide static state: the application context and app key, which
 * checkInit fills from a context, and the preference binder, bound service and flags that other
 * code sets and reads. Code that reads appContext depends on checkInit having run first. Until
 * then, PushConfig.isInitialized reports false and NotificationBuilder builds nothing.
 */
package cn.jpush.android;

import android.content.Context;

import cn.jpush.android.util.DeviceUtils;

/**
 * Process-wide state of the push SDK.
 */
public final class JPushCore {
	public static final String sdkVersion = "1.0.0";
	public static final int sdkVersionCode = 100;

	/** The application context, set by {@link #checkInit}. */
	public static Context appContext;
	/** The application's push key from the manifest; "" when it has none. */
	public static String appKey = "";
	/** The service's preference binder, handed to the SDK at the app's start; null until then (callers fall back to local prefs). */
	public static PreferenceBase remoteStore;
	/** The bound service, null when not bound. */
	public static Object remoteService;
	/** True when this process is not the one that runs PushService. */
	public static boolean isRemoteProcess;
	/**
	 * volatile so a change made on one thread is seen by reads on any other without locking.
	 */
	public static volatile boolean serviceRunning;
	/** Heartbeats come from the service's own handler, not from a separate thread. */
	public static boolean heartbeatEnabled;

	private JPushCore() {
	}

	/** Takes the context and the app key; false when the manifest gives no key. */
	public static boolean checkInit(Context context) {
		if (context == null) {
			return false;
		}
		// Keeps the application context rather than the caller's, so this static field never holds
		// on to an activity.
		appContext = context.getApplicationContext();
		String key = DeviceUtils.getAppKey(appContext);
		// A missing key is stored as "", so readers of appKey never get null, while the return
		// value still reports that the key was missing.
		appKey = key == null ? "" : key;
		return key != null;
	}
}
