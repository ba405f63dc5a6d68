/*
 * As an Application.ActivityLifecycleCallbacks, it passes each activity's resume and pause to the
 * shared SessionManager and ignores the other lifecycle events.
 */
package cn.jpush.android.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Hands every activity's resume and pause to the usage statistics. */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
	@Override
	public void onActivityResumed(Activity activity) {
		SessionManager.getInstance().onResume(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		SessionManager.getInstance().onPause(activity);
	}

	/**
	 * These stay empty because only resume and pause are passed on.
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
