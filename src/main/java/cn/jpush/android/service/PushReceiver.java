/*
 * Handles the broadcasts that drive a push client: startup, packages being added or removed,
 * service restarts, APK install prompts, relayed notification messages, toast prompts and
 * forwarded messages, and network connectivity changes. Everything runs through onReceive, which
 * compares the intent action with entries of the static strings table and sends each case to
 * PushServiceHelper, EventReporter, MessageParser, AppUtils or DownloadService. The table, and the
 * reset of pendingMessage, come from the static initializer when the class loads, so both are
 * ready before the first broadcast arrives. NetworkState.connected is the shared flag this
 * receiver updates for connectivity changes.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.notification.AppInstallReporter;
import cn.jpush.android.JPushCore;
import cn.jpush.android.data.FileMessage;
import cn.jpush.android.data.PushedAppRecords;
import cn.jpush.android.data.MessageEntity;
import cn.jpush.android.data.PushData;
import cn.jpush.android.dispatch.EventReporter;
import cn.jpush.android.dispatch.MessageParser;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtil;
import cn.jpush.android.util.DeviceIdChecker;
import cn.jpush.android.util.AppUtils;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Public mutable static shared with the rest of the process; the static initializer sets it to
	 * null once the strings table has been filled.
	 */
	public static PushData pendingMessage;

	/**
	 * Only one branch runs per broadcast. Actions are matched in order: exact matches first, then
	 * prefix matches (strings[6], strings[29]), and finally the case-insensitive connectivity
	 * match, so an action that fits an earlier test never reaches a later one.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			Logger.warn(strings[2], strings[33]);
			return;
		}

		String action = null;
		// getAction is wrapped so that a NullPointerException while reading the action ends the
		// call with a warning instead of crashing the receiver.
		try {
			action = intent.getAction();

			Logger.debug(strings[2], strings[20] + action);
		} catch (NullPointerException e) {
			Logger.warn(strings[2], strings[16]);
			return;
		}

		// Initialization must succeed before any action is handled, even an action that turns out
		// to be null.
		if (!JPushCore.checkInit(context.getApplicationContext())) {
			return;
		}
		if (action == null) {
			return;
		}
		if (action.equals(strings[12])) {
			DeviceIdChecker.check(context);
			// The service is started after a delay of 500, once the device id check has run.
			PushServiceHelper.startPushServiceDelayed(context, 500);
		} else if (action.equals(strings[38])) {
			String uri = intent.getDataString();
			if (uri != null) {
				// The URI has to be longer than 8 characters after trimming and begin with
				// strings[1]; everything from index 8 onward is used as the key for records,
				// events and service updates.
				if (uri.trim().length() > 8 && uri.startsWith(strings[1])) {
					String notificationId = uri.substring(8);
					// The stored record, if there is one, is what drives the launch and reporting
					// steps below; an empty record means only the added-event and service
					// notification happen.
					String messageStrings = PushedAppRecords.get(context, notificationId);
					EventReporter.report(context, AppEvents.appAdded(notificationId));
					PushServiceHelper.onPackageChanged(context.getApplicationContext(), notificationId);
					try {
						if (!TextUtils.isEmpty(messageStrings)) {
							String[] messages = messageStrings.split("");
							if (messages.length > 0) {
								String messageId = messages[0];
								EventReporter.report(messageId, 1002, context);
								// Only the first field is required. The second and third default
								// to "" when the split record is shorter, so a one-field record
								// still reports 1002 and then uses the first field as the appkey.
								String presettingId = messages.length >= 2 ? messages[1] : "";
								String appkey = messages.length >= 3 ? messages[2] : "";
								Logger.error();
								// The launch is attempted only when the second field differs from
								// strings[13]. Event 1100 is reported only when that attempt
								// returns false; a skipped attempt reports nothing.
								if (!presettingId.equals(strings[13]) && !AppUtils.launchApp(context, notificationId, presettingId)) {
									Logger.debug();
									EventReporter.report(messageId, 1100, context);
								}

								if (StringUtil.isEmpty(appkey)) {
									appkey = messageId;
								}
								AppInstallReporter.report(context, appkey);
							}

						}

					} catch (Exception e) {
						e.getMessage();
						Logger.error();
					}
				} else {
					Logger.warn(strings[2], strings[23] + uri);
				}
			} else {
				Logger.warn(strings[2], action + strings[24]);
			}
		} else if (action.equals(strings[31])) {
			String uri = intent.getDataString();
			if (uri != null) {
				// Uses the same URI check as the add branch, but there is no stored-record lookup:
				// only the removal event and the service update happen.
				if (uri.trim().length() > 8 && uri.startsWith(strings[1])) {
					String notificationId = uri.substring(8);

					EventReporter.report(context, AppEvents.appRemoved(notificationId));
					PushServiceHelper.onPackageChanged(context.getApplicationContext(), notificationId);
				} else {
					Logger.warn(strings[2], strings[23] + uri);
				}
			} else {
				Logger.warn(strings[2], action + strings[24]);
			}
		} else if (action.equals(strings[28])) {
			PushServiceHelper.startPushService(context);
		} else if (action.equals(strings[50])) {
			PushData msg = (PushData) intent.getSerializableExtra(strings[8]);

			// A missing message, or one whose isReady flag is false, is ignored before any event
			// is reported.
			if (msg == null || !msg.isReady) return;

			EventReporter.report(msg.messageId, 1015, context);
			// The extra has to be a FileMessage at runtime. Any other PushData subclass makes this
			// cast throw after event 1015 has already been reported.
			FileMessage fileMessage = (FileMessage) msg;
			Intent installApkIntent = new Intent();
			// A receiver has no activity task of its own, so Android requires the new-task flag to
			// start an activity from this context.
			installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installApkIntent.setAction(strings[35]);
			installApkIntent.setDataAndType(Uri.fromFile(new File(fileMessage.filePath)), strings[17]);
			context.startActivity(installApkIntent);
		} else if (action.startsWith(strings[6])) {
			int appStatus = intent.getIntExtra(strings[18], 0);
			new StringBuilder(strings[45]).append(appStatus);
			Logger.debug();
			// A status of 0, which is also the default when the extra is missing, is the only one
			// that is checked against the stopped-push and notifications-enabled states; any other
			// value skips both checks.
			if (appStatus == 0) {
				if (PushServiceHelper.isPushStopped(context)) {
					Logger.verbose();
					return;
				}
				if (!AppUtils.areNotificationsEnabled(context)) {
					Logger.verbose();
					return;
				}
			}

			String msgID = intent.getStringExtra(strings[25]);

			if (StringUtil.isEmpty(msgID)) {
				Logger.warn(strings[2], strings[47]);
				return;
			}
			String messageExtras = intent.getStringExtra(strings[51]);

			// If the extras cannot be parsed into an entity, parseEntity returns null and the
			// broadcast is left alone (not aborted), so other receivers still see it.
			MessageEntity notificationMessage = MessageParser.parseEntity(context, messageExtras,
					intent.getStringExtra(strings[48]), intent.getStringExtra(strings[3]), msgID);
			if (notificationMessage == null) {
				Logger.warn();
				return;
			}
			// Marks the entity as having arrived through this relayed broadcast before it goes to
			// the shared dispatch path.
			notificationMessage.proxied = true;
			MessageParser.dispatchEntity(context, notificationMessage);
			// Stops the ordered broadcast here so lower-priority receivers don't also display the
			// same message.
			abortBroadcast();

		} else if (action.startsWith(strings[29])) {
			if (intent.getBooleanExtra(strings[19], false)) {
				String toastMsg = intent.getStringExtra(strings[9]);
				int toastStyle = intent.getIntExtra(strings[49], -1);
				// A style of -1, which is the default, shows a plain long toast whose text is
				// replaced by the title extra when the title is non-empty. Any other style builds
				// the coloured message below, but only when the toast text is non-empty.
				if (toastStyle == -1) {
					String titleMsg = intent.getStringExtra(strings[5]);
					Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
					View view = toast.getView();
					// The instanceof test also fails when getView returns null; the toast is then
					// shown unchanged, without the title or the 13-size text.
					if (view instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) view;
						View view1 = linearLayout.getChildAt(0);
						if (view1 instanceof TextView) {
							TextView textView = (TextView) view1;
							if (!StringUtil.isEmpty(titleMsg)) {
								textView.setText(titleMsg);
							}
							textView.setTextSize(13);
						}
					}
					toast.show();
				} else if (!StringUtil.isEmpty(toastMsg)) {
					String prefix = strings[4];
					String middle = strings[32];
					String end = strings[43];
					String lastEnd = strings[22];

					// Styles 1 and 2 swap the middle and trailing texts. Every other non-default
					// value keeps the strings[32]/strings[22] pair, and end is strings[43] in
					// every case.
					switch (toastStyle) {
						case 1:
							middle = strings[0];
							lastEnd = strings[11];
							end = strings[43];
							break;
						case 2:
							middle = strings[36];
							lastEnd = strings[37];
							end = strings[43];
							break;
					}

					StringBuilder sb = new StringBuilder();
					sb.append(prefix).append(toastMsg).append(middle).append(end).append(lastEnd).append(strings[39]);

					SpannableStringBuilder style = new SpannableStringBuilder(sb);
					// Three spans colour the toast text, the part of middle after its first two
					// characters, and lastEnd, leaving prefix, the head of middle, end and
					// strings[39] uncoloured.
					int position = prefix.length();

					// 依次为三段文字着色
					int foregroundColor = 0xFF3197FF;
					style.setSpan(new ForegroundColorSpan(foregroundColor), position, position + toastMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Skips the toast text plus middle's first two characters. This relies on
					// middle being at least two characters long, otherwise the next span's end
					// falls before its start.
					position = position + 2 + toastMsg.length();
					style.setSpan(new ForegroundColorSpan(foregroundColor), position, position + middle.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Example: prefix 3, toast 5, middle 6, end 4 characters. The spans are then
					// [3,8) and [10,14), and position becomes 10+4+6-2 = 18, which equals 3+5+6+4,
					// the first index of lastEnd.
					position = position + end.length() + middle.length() - 2;
					style.setSpan(new ForegroundColorSpan(foregroundColor), position, position + lastEnd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
					View view = toast.getView();
					if (view instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) view;
						View view1 = linearLayout.getChildAt(0);
						if (view1 instanceof TextView) {
							TextView textView = (TextView) view1;
							if (style != null) {
								textView.setText(style);
							}

							textView.setTextSize(13);
						}
					}
					toast.show();
				}
			} else {
				// Event 1000 is reported for any non-empty appkey unless the message extra is
				// exactly the empty string; a null message still reports.
				String appkey = intent.getStringExtra(strings[10]);
				if (!StringUtil.isEmpty(appkey)) {
					String message = intent.getStringExtra(strings[40]);
					new StringBuilder(strings[42]).append(message);
					Logger.debug();
					if (!(null != message && "".equals(message))) {
						EventReporter.report(appkey, 1000, context);
					}
				}
				// When no receiver is registered for the strings[44] action, the app is opened
				// directly and nothing is forwarded.
				if (!AppUtils.hasReceiver(context, strings[44], true)) {
					Logger.debug(strings[2], strings[30]);
					AppUtils.launchOwnApp(context);
					return;
				}
				// Forwards every extra unchanged under the strings[44] action, scoped by a
				// category and a permission that both come from the target package name.
				Intent mi = new Intent(strings[44]);
				mi.putExtras(intent.getExtras());
				String cp = intent.getStringExtra(strings[21]);

				// With no target package in the extras, the broadcast goes to this app's own
				// package.
				if (StringUtil.isEmpty(cp)) {
					cp = context.getPackageName();
				}

				mi.addCategory(cp);
				new StringBuilder(strings[34]).append(cp);
				Logger.verbose();
				// Only receivers holding the permission named by the package plus strings[14] get
				// the forwarded intent.
				context.sendBroadcast(mi, cp + strings[14]);
			}
		} else if (action.equalsIgnoreCase(strings[27])) {
			// Without the network info extra the broadcast is dropped, and neither NetworkState
			// nor the connection callback changes.
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(strings[41]);
			if (info == null) {
				Logger.warn();
				return;
			}
			new StringBuilder(strings[26]).append(info.toString());
			Logger.debug();
			boolean connected = false;

			// Network types 2 and 3 return before any state change, so notifyConnection is not
			// called for them.
			if (2 == info.getType() || 3 == info.getType()) {
				Logger.debug();
				return;
			} else if (intent.getBooleanExtra(strings[46], false)) {

				// When the boolean extra strings[46] is true, the network counts as gone whatever
				// state the info reports.
				Logger.debug();
				NetworkState.connected = false;
				PushServiceHelper.onNetworkDisconnected(context);

			} else if (NetworkInfo.State.CONNECTED == info.getState()) {
				// This is the only path that passes true to notifyConnection. Downloads left
				// waiting while offline are restarted here.
				Logger.debug();
				PushServiceHelper.onNetworkConnected(context);
				NetworkState.connected = true;
				connected = true;
				if (DownloadService.hasPending()) {
					DownloadService.start(context);
				}
			} else if (NetworkInfo.State.DISCONNECTED == info.getState()) {
				Logger.debug();
				NetworkState.connected = false;
				PushServiceHelper.onNetworkDisconnected(context);
			} else {
				new StringBuilder(strings[7]).append(info.getState()).append(strings[15]);
				Logger.debug();
			}

			// Called with false for the flagged, disconnected and any other non-connected state.
			AppUtils.notifyConnection(context, connected);

		}
	}

	/**
	 * Table of 52 text constants filled once by the static initializer. onReceive reads it for log
	 * tags, intent actions, extra keys and the pieces of the toast text.
	 */
	private static final String[] strings;

	static {
		// Each pass of the decode loop turns one encoded string into an interned String and stores
		// it at table[index]; step then selects the next index.
		String[] table = new String[52];
		int index = 0;
		String encoded = "";
		int step = -1;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int done;
			if (length <= 1) {
				done = 0;
			} else {
				done = 1;
			}
			while (true) {
				if (done == 0) {
					int start = pos;
					char[] buffer = chars;
					while (true) {
						char c = buffer[pos];
						int key;
						// The key comes from the character position modulo 5, so a string is
						// decoded with five constants used in turn.
						switch (start % 5) {
							case 0:
								key = 120;
								break;
							case 1:
								key = 67;
								break;
							case 2:
								key = 60;
								break;
							case 3:
								key = 13;
								break;
							default:
								key = 57;
								break;
						}
						// XOR is applied in place on the char array, one character per pass of the
						// enclosing loop.
						buffer[pos] = (char) (key ^ c);
						pos = start + 1;
						if (length != 0) {
							break;
						}
						buffer = chars;
						start = pos;
						pos = length;
					}
					done = 1;
					continue;
				}
				// Once every character has been processed, the array becomes a String and the
				// switch on step decides where it is stored and what comes next.
				if (length <= pos) {
					String decoded = new String(chars).intern();
					// step starts at -1, so the default case fills table[0] first. Case k then
					// fills table[k+1] and moves to index k+2, for example case 0 fills table[1]
					// and sets index to 2.
					switch (step) {
						case 0:
							table[index] = decoded;
							index = 2;
							encoded = "";
							step = 1;
							continue decode;
						case 1:
							table[index] = decoded;
							index = 3;
							encoded = "";
							step = 2;
							continue decode;
						case 2:
							table[index] = decoded;
							index = 4;
							encoded = "";
							step = 3;
							continue decode;
						case 3:
							table[index] = decoded;
							index = 5;
							encoded = "";
							step = 4;
							continue decode;
						case 4:
							table[index] = decoded;
							index = 6;
							encoded = "";
							step = 5;
							continue decode;
						case 5:
							table[index] = decoded;
							index = 7;
							encoded = "";
							step = 6;
							continue decode;
						case 6:
							table[index] = decoded;
							index = 8;
							encoded = "";
							step = 7;
							continue decode;
						case 7:
							table[index] = decoded;
							index = 9;
							encoded = "";
							step = 8;
							continue decode;
						case 8:
							table[index] = decoded;
							index = 10;
							encoded = "";
							step = 9;
							continue decode;
						case 9:
							table[index] = decoded;
							index = 11;
							encoded = "";
							step = 10;
							continue decode;
						case 10:
							table[index] = decoded;
							index = 12;
							encoded = "";
							step = 11;
							continue decode;
						case 11:
							table[index] = decoded;
							index = 13;
							encoded = "";
							step = 12;
							continue decode;
						case 12:
							table[index] = decoded;
							index = 14;
							encoded = "";
							step = 13;
							continue decode;
						case 13:
							table[index] = decoded;
							index = 15;
							encoded = "";
							step = 14;
							continue decode;
						case 14:
							table[index] = decoded;
							index = 16;
							encoded = "";
							step = 15;
							continue decode;
						case 15:
							table[index] = decoded;
							index = 17;
							encoded = "";
							step = 16;
							continue decode;
						case 16:
							table[index] = decoded;
							index = 18;
							encoded = "";
							step = 17;
							continue decode;
						case 17:
							table[index] = decoded;
							index = 19;
							encoded = "";
							step = 18;
							continue decode;
						case 18:
							table[index] = decoded;
							index = 20;
							encoded = "";
							step = 19;
							continue decode;
						case 19:
							table[index] = decoded;
							index = 21;
							encoded = "";
							step = 20;
							continue decode;
						case 20:
							table[index] = decoded;
							index = 22;
							encoded = "";
							step = 21;
							continue decode;
						case 21:
							table[index] = decoded;
							index = 23;
							encoded = "";
							step = 22;
							continue decode;
						case 22:
							table[index] = decoded;
							index = 24;
							encoded = "";
							step = 23;
							continue decode;
						case 23:
							table[index] = decoded;
							index = 25;
							encoded = "";
							step = 24;
							continue decode;
						case 24:
							table[index] = decoded;
							index = 26;
							encoded = "";
							step = 25;
							continue decode;
						case 25:
							table[index] = decoded;
							index = 27;
							encoded = "";
							step = 26;
							continue decode;
						case 26:
							table[index] = decoded;
							index = 28;
							encoded = "";
							step = 27;
							continue decode;
						case 27:
							table[index] = decoded;
							index = 29;
							encoded = "";
							step = 28;
							continue decode;
						case 28:
							table[index] = decoded;
							index = 30;
							encoded = "";
							step = 29;
							continue decode;
						case 29:
							table[index] = decoded;
							index = 31;
							encoded = "";
							step = 30;
							continue decode;
						case 30:
							table[index] = decoded;
							index = 32;
							encoded = "";
							step = 31;
							continue decode;
						case 31:
							table[index] = decoded;
							index = 33;
							encoded = "";
							step = 32;
							continue decode;
						case 32:
							table[index] = decoded;
							index = 34;
							encoded = "";
							step = 33;
							continue decode;
						case 33:
							table[index] = decoded;
							index = 35;
							encoded = "";
							step = 34;
							continue decode;
						case 34:
							table[index] = decoded;
							index = 36;
							encoded = "";
							step = 35;
							continue decode;
						case 35:
							table[index] = decoded;
							index = 37;
							encoded = "";
							step = 36;
							continue decode;
						case 36:
							table[index] = decoded;
							index = 38;
							encoded = "";
							step = 37;
							continue decode;
						case 37:
							table[index] = decoded;
							index = 39;
							encoded = "";
							step = 38;
							continue decode;
						case 38:
							table[index] = decoded;
							index = 40;
							encoded = "";
							step = 39;
							continue decode;
						case 39:
							table[index] = decoded;
							index = 41;
							encoded = "";
							step = 40;
							continue decode;
						case 40:
							table[index] = decoded;
							index = 42;
							encoded = "";
							step = 41;
							continue decode;
						case 41:
							table[index] = decoded;
							index = 43;
							encoded = "";
							step = 42;
							continue decode;
						case 42:
							table[index] = decoded;
							index = 44;
							encoded = "";
							step = 43;
							continue decode;
						case 43:
							table[index] = decoded;
							index = 45;
							encoded = "";
							step = 44;
							continue decode;
						case 44:
							table[index] = decoded;
							index = 46;
							encoded = "";
							step = 45;
							continue decode;
						case 45:
							table[index] = decoded;
							index = 47;
							encoded = "";
							step = 46;
							continue decode;
						case 46:
							table[index] = decoded;
							index = 48;
							encoded = "";
							step = 47;
							continue decode;
						case 47:
							table[index] = decoded;
							index = 49;
							encoded = "";
							step = 48;
							continue decode;
						case 48:
							table[index] = decoded;
							index = 50;
							encoded = "";
							step = 49;
							continue decode;
						case 49:
							table[index] = decoded;
							index = 51;
							encoded = "";
							step = 50;
							continue decode;
						case 50:
							table[index] = decoded;
							// Case 50 fills table[51], the last of the 52 slots. Only then is the
							// table published to strings and the loop left.
							strings = table;
							pendingMessage = null;
							break decode;
						// Runs only for the first string, because later passes always give step a
						// value from 0 to 50.
						default:
							table[index] = decoded;
							index = 1;
							encoded = "";
							step = 0;
							continue decode;
					}
				}
				done = 0;
			}
		}
	}

}
