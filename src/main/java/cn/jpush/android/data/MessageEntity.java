/*
 * A plain holder of a received message's fields with no logic of its own. Other code fills its
 * public fields and reads them.
 */
package cn.jpush.android.data;

import org.json.JSONObject;

/** A message as it came from the server, before it is turned into a PushData. */
public class MessageEntity {
	public String messageId;
	public JSONObject json;
	public int type;
	public boolean hasExt;
	public int extLength;
	public int flags;
	public String title;
	public String content;
	public String category;
	public String extras;
	public String origin;
	public String target;
	public String entityId;
	public String tag;
	/** Set when the message came through the SDK receiver's proxy broadcast. */
	public boolean proxied;
}
