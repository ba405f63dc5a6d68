/*
 * Base of the pushed message types. parse reads the fields every message shares from the JSON
 * body, with defaults for absent keys. Each subclass adds its own fields and decides in process
 * what to do with the message.
 */
package cn.jpush.android.data;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A message pushed down to the device, read from the body of the server's JSON.
 */
public abstract class PushData implements Serializable {
	public String messageId;
	public String overrideMessageId;
	public String title;
	public String content;
	public String extras;
	public String targetPackage;
	public String imagePath;
	public boolean isNotification;
	public boolean isReady;
	public int builderId;
	public int notificationType;
	public int flagType;
	public int type;
	public int contentType;

	public boolean isRichPush() {
		return false;
	}

	/** Reads the fields that all messages share; false when the body has no content. */
	public boolean parse(Context context, JSONObject body) {
		title = body.optString("title", "");
		content = body.optString("content", "");
		extras = body.optString("extras", "");
		overrideMessageId = body.optString("override_id", "");
		imagePath = body.optString("image", "");
		builderId = body.optInt("builder_id", 0);
		notificationType = body.optInt("notification_type", 0);
		// flag defaults to 1 when the body lacks it.
		flagType = body.optInt("flag", 1);
		// A body without "show" counts as a notification, while any other value, such as 0, clears
		// isNotification.
		isNotification = body.optInt("show", 1) == 1;
		// optString with a "" default never returns null here, so length is safe. {"title":"Hi"}
		// is ready even though its content is empty.
		isReady = content.length() > 0 || title.length() > 0;
		return isReady;
	}

	public abstract void process(Context context);
}
