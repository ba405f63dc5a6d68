/*
 * Handles a notification that carries a file. parse also requires file_url. process queues the
 * download to a path in the app's files directory and then shows the notification through
 * PushDataExt.
 */
package cn.jpush.android.data;

import android.content.Context;
import android.net.Uri;

import cn.jpush.android.service.DownloadService;

import java.io.File;

import org.json.JSONObject;

/** A notification that comes with a file (contentType 1); filePath is where the file is saved. */
public class FileMessage extends PushDataExt {
	public String fileUrl;
	public String filePath;

	@Override
	public boolean parse(Context context, JSONObject body) {
		boolean ok = super.parse(context, body);
		fileUrl = body.optString("file_url", null);
		return ok && fileUrl != null;
	}

	@Override
	public void process(Context context) {
		filePath = new File(context.getFilesDir(), messageId + "_" + Uri.parse(fileUrl).getLastPathSegment()).getPath();
		DownloadService.enqueue(context, fileUrl, filePath);
		super.process(context);
	}
}
