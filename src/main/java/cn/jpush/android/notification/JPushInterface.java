/*
 * Lets the app set its alias and tags at the push server and delivers the outcome. setAliasAndTags
 * builds the JSON body, records a Call under a fresh request id, starts a connection thread when
 * the connection is closed, and passes the request to RequestSender with the shared main-thread
 * handler. That handler matches each MSG_REPLY to its Call by request id and passes the server's
 * code, or TIMEOUT_CODE, to the callback. It also turns ConnectTask's CONNECTED and DISCONNECTED
 * messages into connection broadcasts.
 */
package cn.jpush.android.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.JPushCore;
import cn.jpush.android.dispatch.ConnectionController;
import cn.jpush.android.dispatch.RequestSender;
import cn.jpush.android.service.ConnectTask;
import cn.jpush.android.service.StopReason;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.common.request.PushRequest;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push SDK's facade for the app: setting the alias and tags, and the actions and extras of
 * the broadcasts the SDK sends to the app's receiver.
 */
public final class JPushInterface {
	/** Action: the push connection came up or went down; extra {@link #EXTRA_CONNECTION_CHANGE} (boolean). */
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	/** Action: the device got its registration id; extra {@link #EXTRA_REGISTRATION_ID}. */
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	/** Action: a custom message came; extra {@link #EXTRA_MESSAGE}. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** Action: a notification was shown; extras {@link #EXTRA_NOTIFICATION_ID} (int) and {@link #EXTRA_EXTRA}. */
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	/** Action: the user opened a notification. */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** Action: a rich message's page reported back; extra {@link #EXTRA_EXTRA}. */
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

	/** How long an alias or tags request waits for the push server. */
	static final int TIMEOUT_MS = 20000;

	/**
	 * Starts at the current time in milliseconds, and each request takes the next value, so the
	 * first id is that time plus 1.
	 */
	private static final AtomicLong nextRequestId = new AtomicLong(System.currentTimeMillis());
	/**
	 * An entry lives from setAliasAndTags until the handler takes its reply or timeout.
	 */
	private static final Map<Long, Call> calls = new ConcurrentHashMap<Long, Call>();

	private static final class Call {
		final String alias;
		final Set<String> tags;
		final TagAliasCallback callback;

		Call(String alias, Set<String> tags, TagAliasCallback callback) {
			this.alias = alias;
			this.tags = tags;
			this.callback = callback;
		}
	}

	/** Answers and connection events, on the main thread. */
	private static final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RequestSender.MSG_REPLY:
				// remove, not get, so a second answer for the same id finds nothing and is
				// ignored.
				Call call = calls.remove(((PushRequest) msg.obj).getRequestId());
				// A null callback is allowed; the answer is then simply consumed.
				if (call != null && call.callback != null) {
					call.callback.gotResult(msg.arg1, call.alias, call.tags);
				}
				break;
			case ConnectTask.CONNECTED:
				ConnectionController.notifyState(JPushCore.appContext, StopReason.a);
				break;
			case ConnectTask.DISCONNECTED:
				ConnectionController.notifyState(JPushCore.appContext, StopReason.b);
				break;
			default:
				break;
			}
		}
	};

	private JPushInterface() {
	}

	/**
	 * Sets the device's alias ("" clears it) and tags at the push server; a null one is left as
	 * it is. The callback is told the outcome on the main thread.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		// The result is ignored: without a key, the request still goes out with appKey "".
		JPushCore.checkInit(context);
		JSONObject json = new JSONObject();
		try {
			if (alias != null) {
				json.put("alias", alias);
			}
			if (tags != null) {
				// With alias "a" and tags {x, y}, the body becomes {"alias":"a","tags":["x","y"]},
				// with the tags in the set's iteration order. With both null, the body is "{}".
				json.put("tags", new JSONArray(tags));
			}
		} catch (JSONException ex) {
			// On failure, the body keeps whatever was added before the error.
			Logger.warn();
		}
		long requestId = nextRequestId.incrementAndGet();
		// Recorded before sending, so the handler can find the Call even if the answer comes at
		// once.
		calls.put(requestId, new Call(alias, tags, callback));
		if (ConnectTask.closed.get()) {
			// The new task gets the same handler, so its connection messages reach the switch
			// above.
			new Thread(new ConnectTask(JPushCore.appContext, handler, true), "push-connection").start();
		}
		// This handler becomes RequestSender's handler for later senders too, and the request's
		// answer or timeout arrives here within 20 s.
		RequestSender.getInstance(JPushCore.appContext, handler)
				.send(new PushRequest(requestId, JPushCore.appKey, json.toString()), TIMEOUT_MS);
	}
}
