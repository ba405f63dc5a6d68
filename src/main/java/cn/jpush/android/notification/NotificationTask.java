package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.data.PushData;

/** Shows a notification off the service's thread. */
final class NotificationTask implements Runnable {
	private final Context context;
	private final PushData data;

	NotificationTask(Context context, PushData data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public void run() {
		NotificationUtil.doShowNotification(context, data);
	}
}
