package cn.jpush.android.data;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.notification.f;

/** A custom message (contentType 3): shown nowhere, handed to the app's receiver. */
public class SilentMessage extends PushData {
	@Override
	public void process(Context context) {
		context.sendBroadcast(new Intent(f.e).setPackage(context.getPackageName())
				.addCategory(context.getPackageName())
				.putExtra(f.y, messageId).putExtra(f.t, content).putExtra(f.w, extras));
	}
}
