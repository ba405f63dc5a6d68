/*
 * Turns JSON push payloads into PushData objects and runs them. parseEntity builds a MessageEntity
 * that dispatchEntity routes later, while handleMessage parses and routes a raw string in one
 * pass. Both take a PushData subclass from a content-type field in a nested body object, call
 * parse, and call process only if parse returns true. JSON field names come from the static
 * strings table. Bad input is logged and mostly reported to EventReporter as 996; only a null
 * context throws.
 */
package cn.jpush.android.dispatch;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.data.MessageEntity;
import cn.jpush.android.data.PushData;
import cn.jpush.android.data.PushDataExt;
import cn.jpush.android.data.QueuedMessage;
import cn.jpush.android.data.RichMessage;
import cn.jpush.android.data.SilentMessage;
import cn.jpush.android.data.FileMessage;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtil;

import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageParser {

	private static final String[] strings;
	private static Queue<QueuedMessage> pending;

	static {
		// XOR-decodes the string table
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", ""
		};
		char[] key = {12, 9, 33, 124, 68};
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] = (char) (key[j % key.length] ^ chars[j]);
			}
			strings[n] = new String(chars).intern();
		}
		pending = new LinkedList<>();
	}

	/**
	 * Returns null for empty content (reported as 996) or for unparseable JSON (reported by
	 * parseJson); otherwise copies the top-level fields into a new MessageEntity.
	 */
	public static MessageEntity parseEntity(Context context, String content, String origin, String target, String messageId) {
		MessageEntity entity;
		new StringBuilder(strings[23]).append(content);
		Logger.debug();
		if(context == null)
			throw new IllegalArgumentException(strings[11]);
		if(TextUtils.isEmpty(content)) {
			Logger.error();
			EventReporter.report(strings[2], 996, context);
			entity = null;
		}
		else {
			JSONObject jsonObject = parseJson(context, strings[25], content);
			if(jsonObject == null) {
				Logger.debug();
				entity = null;
			}
			else {
				// Id fallback order: JSON field strings[3], then the messageId argument, then
				// field strings[10]; e.g. no strings[3] field and messageId "42" gives "42".
				String resolvedId = jsonObject.optString(strings[3], "");
				if(StringUtil.isEmpty(resolvedId))
					resolvedId = messageId;
				if(StringUtil.isEmpty(resolvedId))
					resolvedId = jsonObject.optString(strings[10], "");
				new StringBuilder(strings[26]).append(resolvedId);
				Logger.debug();
				// hasExt holds only when field strings[17] is exactly 1; otherwise extLength is
				// forced to 0 and field strings[24] is ignored.
				boolean hasExt = jsonObject.optInt(strings[17], 0)==1;
				int extras_len = hasExt ? jsonObject.optInt(strings[24], 0) : 0;
				entity = new MessageEntity();
				entity.messageId = resolvedId;
				entity.json = jsonObject;
				// A missing type defaults to 3, one of the two types dispatchEntity accepts.
				entity.type = jsonObject.optInt(strings[4], 3);
				entity.hasExt = hasExt;
				entity.extLength = extras_len;
				entity.flags  = jsonObject.optInt(strings[16], 0);
				entity.title = jsonObject.optString(strings[21], "");
				entity.content = jsonObject.optString(strings[20], "");
				entity.category = jsonObject.optString(strings[18], "");
				entity.extras = jsonObject.optString(strings[22], "");
				entity.origin = origin;
				entity.target = target;
				entity.entityId = jsonObject.optString(strings[19], "");
			}
		}
		return entity;
	}

	/**
	 * Returns null on JSONException after reporting 996; despite its name, the id argument is only
	 * a report tag, and both callers pass table entries.
	 */
	private static JSONObject parseJson(Context context, String messageId, String content) {
		JSONObject json;
		try {
			json = new JSONObject(content);
		} catch (JSONException e) {
			Logger.logException();
			EventReporter.report(messageId, 996, context);
			json = null;
			return json;
		}
		return json;
	}

	/**
	 * Returns the object under name, or null. A null json reports 996; an empty name only warns; a
	 * missing key or JSON null returns null unreported, since isNull is true for both; a
	 * non-object value makes getJSONObject throw, which is reported as 996.
	 */
	public static JSONObject getJsonObject(Context context,
										   String messageId,
										   JSONObject json,
										   String name) {
		JSONObject jsonObject = null;
		if(json == null) {
			Logger.warn();
			EventReporter.report(messageId, 996, context);
		} else if(TextUtils.isEmpty(name)) {
			Logger.warn();
		} else {
			try {
                if(!json.isNull(name)) {
					jsonObject = json.getJSONObject(name);
                }

            } catch(JSONException jsonException) {
                Logger.logException();
                EventReporter.report(messageId, 996, context);
            }
        }
        return jsonObject;
    }

	/**
	 * True only if the trimmed id fully matches the pattern strings[12], as String.matches anchors
	 * both ends; null or empty gives false.
	 */
	public static boolean isValidId(String pushId) {
		if (TextUtils.isEmpty(pushId)) {
            return false;
		} else {
			pushId = pushId.trim();
            boolean isValid = pushId.matches(strings[12]);

			if (!isValid) {
				new StringBuilder(strings[13]).append(pushId);
				Logger.warn();
			}
            return isValid;
        }
    }

	/**
	 * With receiving enabled, strategy 0 passes on any network and strategy 1 only when the
	 * network type equals strings[0] ignoring case; e.g. enabled with strategy 2, or receiving
	 * disabled, gives false.
	 */
	public static boolean shouldHandle(boolean isReceivingEnabled, int strategy_type,Context context) {
		String netType = DeviceUtils.getNetworkTypeUpper(context);
		boolean wifiNet = strings[0].equalsIgnoreCase(netType);
		if (isReceivingEnabled&&strategy_type==0||isReceivingEnabled&&strategy_type==1&&wifiNet)
			return true;
		else
			return false;

	}

	/**
	 * Only types 3 and 4 are routed; other types are reported as 996. A missing body under
	 * strings[9] only warns here, as getJsonObject already reports its error cases.
	 */
	public static void dispatchEntity(Context context, MessageEntity entity) {
		Logger.verbose();
        if(context == null) {
			throw new IllegalArgumentException(strings[11]);
		}
		JSONObject objMessage = entity.json;
		int type = entity.type;
		String messageId = entity.messageId;
		if(type != 3&&type!=4) {
			new StringBuilder(strings[15]).append(type);
			Logger.debug();
			EventReporter.report(messageId, 996, context);
        }
        else {
			JSONObject msgBody = getJsonObject(context, messageId, objMessage, strings[9]);
			if(msgBody == null) {
				Logger.warn();
            } else {
				// Only content type 0 is handled; a missing field reads as -1 and is reported like
				// any other value.
				int content_type = msgBody.optInt(strings[1], -1);
				if (content_type == 0) {
					PushDataExt push = new PushDataExt();
					// Entity metadata is copied before parse so parse can read it.
					push.messageId = messageId;
					push.type = type;
					push.contentType = content_type;
					push.tag = entity.tag;
					push.hasExt = entity.hasExt;
					push.extLength = entity.extLength;
					push.origin = entity.origin;
					push.entityId = entity.entityId;
					push.flags = entity.flags;
					boolean success = push.parse(context, msgBody);
					Logger.verbose();
					if (success) {
						push.process(context);
						Logger.verbose();
					} else
						Logger.warn();
				} else {
					new StringBuilder(strings[14]).append(content_type);
					Logger.warn();
					EventReporter.report(messageId, 996, context);
				}
			}
		}
	}

    /**
     * The id comes from field strings[3], else strings[10], with no caller fallback. Type 2 hands
     * a push id to a DownloadThread, type 1 routes a body object by content type, and any other
     * type, including a missing one (-1), is dropped unreported.
     */
    public static void handleMessage(Context context, String jsonStr) {
        String messageId;
        int type;
        new StringBuilder(strings[6]).append(jsonStr);
        Logger.verbose();
        if(context == null) {
            throw new IllegalArgumentException(strings[11]);
        }

        if(TextUtils.isEmpty(jsonStr)) {
            Logger.error();
        } else {
            JSONObject objMessage = parseJson(context, strings[2], jsonStr);
            if(objMessage != null) {
                messageId = objMessage.optString(strings[3], "");
                if(StringUtil.isEmpty(messageId)) {
                    messageId = objMessage.optString(strings[10], "");
                }

                type = objMessage.optInt(strings[4], -1);
                if(type == 2) {
                    // Type 2 reads field strings[9] as a string, while type 1 reads the same field
                    // as an object.
                    String pushId = objMessage.optString(strings[9], "").trim();

                    if(isValidId(pushId)) {
                        new StringBuilder(strings[5]).append(pushId);
                        Logger.verbose();
                        if(context == null)
                            throw new IllegalArgumentException(strings[11]);
                        new DownloadThread(pushId, context, messageId).start();
                    } else {
                        new StringBuilder(strings[7]).append(pushId);
                        Logger.debug();
                        EventReporter.report(messageId, 996, context);
                    }
                } else {
                    JSONObject msgBody = type == 1 ? getJsonObject(context, messageId, objMessage, strings[9]): null;
                    if(msgBody != null) {
                        int fileType = msgBody.optInt(strings[1], -1);
                        PushData push;
                        // Content types 0 to 3 pick the subclass; any other value, including a
                        // missing field (-1), is reported as 996 and ends the call.
                        switch(fileType) {
                            case 0:
                                push = new PushDataExt();
                                break;
                            case 1:
                                push = new FileMessage();
                                break;
                            case 2:
                                push = new RichMessage();
                                break;
                            case 3:
                                push = new SilentMessage();
                                break;
                            default:
                                new StringBuilder(strings[8]).append(fileType);
                                Logger.warn();
                                EventReporter.report(messageId, 996, context);
                                return;
                        }

                        boolean isValid = push.parse(context, msgBody);
                        Logger.verbose();
                        // Unlike dispatchEntity, these fields are set only after parse, so parse
                        // cannot depend on them on this path.
                        push.messageId = messageId;
                        push.type = type;
                        push.contentType = fileType;
                        if(isValid) {
                            push.process(context);
                            Logger.verbose();
                        } else {
                            Logger.warn();
                        }
                    }
                }
            }
        }
    }

}
