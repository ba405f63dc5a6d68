/*
 * Runnable that hands its context and report batch to ReportSender.sendCachedReports when run, so
 * the upload happens on whatever thread executes it.
 */
package cn.jpush.android.util;

import android.content.Context;

import org.json.JSONArray;

/** Sends a batch of reports on the report executor. */
final class SendTask implements Runnable {
	private final Context context;
	private final JSONArray array;

	SendTask(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public void run() {
		ReportSender.sendCachedReports(context, array);
	}
}
