/*
 * Parses a page notification: a body with no rich_type or a zero one is treated as rich type 2,
 * and parsing fails unless the body also gives a url.
 */
package cn.jpush.android.data;

import android.content.Context;

import org.json.JSONObject;

/** A notification that opens a page (contentType 2). */
public class RichMessage extends PushDataExt {
	@Override
	public boolean parse(Context context, JSONObject body) {
		boolean ok = super.parse(context, body);
		if (richType == 0) {
			richType = 2;
		}
		return ok && richUrl != null;
	}
}
