/*
 * Fetches a message on its own thread, so the blocking HTTP call stays off the caller's thread.
 */
package cn.jpush.android.dispatch;

import android.content.Context;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.HttpUtil;

/** Fetches a message that came only as its id (type 2) from the push server, then handles it. */
final class DownloadThread extends Thread {
	private final String pushId;
	private final Context context;
	private final String messageId;

	DownloadThread(String pushId, Context context, String messageId) {
		this.pushId = pushId;
		this.context = context;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		String body = HttpUtil.httpGet("http://" + PushConfig.getServer() + "/messages/" + pushId, 5, 5000L);
		if (HttpUtil.isEmptyResult(body)) {
			// An empty result is reported under messageId with code 996, and nothing is parsed.
			EventReporter.report(messageId, 996, context);
		} else {
			MessageParser.handleMessage(context, body);
		}
	}
}
