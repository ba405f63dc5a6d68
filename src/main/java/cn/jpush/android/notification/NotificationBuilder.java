/*
 * Builds the default Notification from a map of the message's fields, which are carried only as
 * extras.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.JPushCore;

import java.util.Map;

/**
 * The default notification style: the app's icon and name, the message's fields in the extras.
 */
public class NotificationBuilder {
	/** Settings a builder adds to the notification's broadcast; the default one adds none. */
	public String getExtraData() {
		// The default adds nothing, so it returns "".
		return "";
	}

	public Notification buildNotification(Map<String, String> fields) {
		Context context = JPushCore.appContext;
		if (context == null) {
			// Returns null before JPushCore.checkInit has stored a context.
			return null;
		}
		Bundle extras = new Bundle();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			// Each field becomes a string extra under the same key.
			extras.putString(e.getKey(), e.getValue());
		}
		// The title is always the app's label and the icon is the app's icon. setAutoCancel
		// removes the notification once the user taps it.
		return new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()))
				.setAutoCancel(true)
				.setExtras(extras)
				.build();
	}
}
