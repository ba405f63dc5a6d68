/*
 * Adds notification handling to PushData. parse also reads the rich type, page URL and file list.
 * process shows the message through NotificationUtil only when isNotification is set.
 */
package cn.jpush.android.data;

import android.content.Context;

import cn.jpush.android.notification.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A notification message; a rich one also names a page (richUrl) and the files it shows.
 */
public class PushDataExt extends PushData {
	public String tag;
	public boolean hasExt;
	public int extLength;
	public String origin;
	public String entityId;
	public int flags;
	/** 0 plain, 1 page inside the app, 2 page outside, 3 and 4 open the app. */
	public int richType;
	public String richUrl;
	public List<String> resources;

	@Override
	public boolean isRichPush() {
		return richType != 0;
	}

	@Override
	public boolean parse(Context context, JSONObject body) {
		boolean ok = super.parse(context, body);
		richType = body.optInt("rich_type", 0);
		// The default is null rather than "", so RichMessage can reject a page message that has no
		// url.
		richUrl = body.optString("url", null);
		JSONArray files = body.optJSONArray("files");
		// resources stays null when the body has no files array, so readers must check for null.
		// An empty array gives an empty list.
		if (files != null) {
			resources = new ArrayList<String>();
			for (int i = 0; i < files.length(); i++) {
				resources.add(files.optString(i));
			}
		}
		// The rich fields never make parsing fail; only the base result decides it.
		return ok;
	}

	@Override
	public void process(Context context) {
		if (isNotification) {
			NotificationUtil.showNotification(context, this);
		}
	}
}
