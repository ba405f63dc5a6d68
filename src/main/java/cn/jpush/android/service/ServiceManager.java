package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.PushConfig;
import cn.jpush.android.dispatch.PreferenceProxy;

/** Whether PushService runs, and whether the user stopped push. */
public final class ServiceManager {
	private static final String KEY_STARTED = "service_started";

	private ServiceManager() {
	}

	public static boolean isServiceStopped(Context context) {
		return !PreferenceProxy.getBoolean(context, KEY_STARTED, false) || PushConfig.getPushState(context) == 1;
	}

	public static void setServiceStarted(Context context, boolean started) {
		PreferenceProxy.saveBoolean(context, KEY_STARTED, started);
	}
}
