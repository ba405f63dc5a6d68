/*
 * Handles a custom message by broadcasting its id, content and extras to the app instead of
 * showing a notification.
 */
package cn.jpush.android.data;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.notification.JPushInterface;

/** A custom message (contentType 3): shown nowhere, handed to the app's receiver. */
public class SilentMessage extends PushData {
	@Override
	public void process(Context context) {
		// setPackage limits delivery to this app. The package category means a receiver's intent
		// filter must list that category to match.
		context.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
				.addCategory(context.getPackageName())
				.putExtra(JPushInterface.EXTRA_MSG_ID, messageId).putExtra(JPushInterface.EXTRA_MESSAGE, content).putExtra(JPushInterface.EXTRA_EXTRA, extras));
	}
}
