/*
 * Keeps the push SDK's login state in static fields and its settings in preferences through
 * PreferenceProxy. After login, setRegistration fills the uid, sid, registration id, app key and
 * password, and marks the device registered in preferences. reset clears only the in-memory
 * fields, so the stored registered flag, push state and limits outlive it. Most report switches
 * follow isReady, which means uid is non-zero, and the others are fixed answers.
 */
package cn.jpush.android;

import android.content.Context;

import cn.jpush.android.dispatch.PreferenceProxy;

import cn.jpush.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push SDK's settings and registration state. The push server's address is the system
 * property {@code mbp.push} ("host:port", default 127.0.0.1:7070, this machine).
 */
public final class PushConfig {
	public static final String SERVER_PROPERTY = "mbp.push";
	public static final String DEFAULT_SERVER = "127.0.0.1:7070";

	private static final String KEY_PUSH_STATE = "push_state";
	private static final String KEY_MAX_NOTIFICATIONS = "max_notification_num";
	private static final String KEY_CHANNEL = "channel";
	private static final String KEY_INIT_CHANNEL = "init_channel";
	private static final String KEY_GDI = "gdi_mode";
	private static final String KEY_REGISTERED = "registered";
	private static final String KEY_CONFIG_PREFIX = "config_";

	/**
	 * These are volatile because one thread writes them at login and others read them, and no lock
	 * guards them.
	 */
	private static volatile long uid;
	private static volatile int sid;
	private static volatile String registrationId;
	private static volatile String appKey;
	private static volatile String password;
	/**
	 * Not volatile: only the synchronized getHeartbeatSeq touches it, and that lock gives the
	 * needed visibility.
	 */
	private static long heartbeatSeq;
	private static volatile long reportTime;

	private PushConfig() {
	}

	/** Host and port of the push server, from {@link #SERVER_PROPERTY}. */
	public static String getServer() {
		return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
	}

	/** Stores what the push server gave at login. */
	public static void setRegistration(Context context, long newUid, int newSid, String regId, String key) {
		uid = newUid;
		sid = newSid;
		registrationId = regId;
		appKey = key;
		// The password is the registration id itself, so getPassword, getAppSecret and getAppToken
		// all return the same value after login.
		password = regId;
		reportTime = System.currentTimeMillis();
		// Only this flag is persisted, so after a restart getRegisterFlag can return 1 while uid
		// is still 0 until the next login.
		PreferenceProxy.saveInt(context, KEY_REGISTERED, 1);
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getAppSecret() {
		return registrationId;
	}

	public static String getAppToken() {
		return registrationId;
	}

	public static String getPassword() {
		return password;
	}

	/** No report collector is configured: the reports stay cached on the device. */
	public static String getReportHost() {
		return null;
	}

	public static Object getBasicInfo() {
		JSONObject info = new JSONObject();
		// put only throws on invalid values such as NaN. In that case the log notes it and the
		// object is returned with whatever fields were set.
		try {
			info.put("uid", uid);
			info.put("sdk", JPushCore.sdkVersion);
		} catch (JSONException e) {
			Logger.warn();
		}
		return info;
	}

	public static Object getPushVersion() {
		return JPushCore.sdkVersion;
	}

	public static Object getReportId() {
		return uid;
	}

	public static long getReportTime() {
		return reportTime;
	}

	public static long getUid() {
		return uid;
	}

	public static int getSid() {
		return sid;
	}

	public static synchronized long getHeartbeatSeq() {
		// Pre-increment, so the first call returns 1 and each later call returns the next number,
		// with no repeats within the process.
		return ++heartbeatSeq;
	}

	/** Longest wait between reconnections, in seconds. */
	public static int getMaxRetryInterval() {
		return 600;
	}

	public static int getRegisterFlag(Context context) {
		return PreferenceProxy.getInt(context, KEY_REGISTERED, 0);
	}

	public static int getMaxNotificationNum(Context context) {
		// The limit is 5 until setMaxNotificationNum stores another value.
		return PreferenceProxy.getInt(context, KEY_MAX_NOTIFICATIONS, 5);
	}

	public static int getMaxNotificationCount(Context context) {
		return getMaxNotificationNum(context);
	}

	public static boolean isInitialized() {
		return JPushCore.appContext != null;
	}

	public static boolean isReady() {
		// uid is 0 both before the first login and after reset, so both of those states count as
		// not ready.
		return uid != 0L;
	}

	public static boolean isReportEnabled() {
		return isReady();
	}

	public static boolean isAppStatEnabled() {
		return false;
	}

	public static boolean isReportCollectEnabled() {
		return isReportEnabled();
	}

	public static boolean isEventReportEnabled() {
		return isReportEnabled();
	}

	public static boolean isEmptyEventEnabled() {
		return false;
	}

	public static boolean isEventReportAllowed(Context context) {
		// Events are allowed only while the stored push state is 0, which is also the value when
		// no state was ever stored.
		return getPushState(context) == 0;
	}

	public static boolean isStatusReportEnabled(Context context) {
		return false;
	}

	/**
	 * reportTime and heartbeatSeq are not reset, so heartbeat numbers keep rising across logins.
	 */
	public static void reset() {
		uid = 0L;
		sid = 0;
		registrationId = null;
		appKey = null;
		password = null;
	}

	public static int getPushState(Context context) {
		return PreferenceProxy.getInt(context, KEY_PUSH_STATE, 0);
	}

	public static void setPushState(Context context, int state) {
		PreferenceProxy.saveInt(context, KEY_PUSH_STATE, state);
	}

	public static void setConfigValue(Context context, String key, String value) {
		// The key gets a prefix, so setConfigValue(ctx, "x", "y") stores "y" under "config_x".
		PreferenceProxy.saveString(context, KEY_CONFIG_PREFIX + key, value);
	}

	public static void setMaxNotificationNum(Context context, int num) {
		PreferenceProxy.saveInt(context, KEY_MAX_NOTIFICATIONS, num);
	}

	public static void setChannel(Context context, String channel) {
		PreferenceProxy.saveString(context, KEY_CHANNEL, channel);
	}

	public static void setInitChannel(Context context, String channel) {
		PreferenceProxy.saveString(context, KEY_INIT_CHANNEL, channel);
	}

	public static void setGdiMode(Context context, boolean gdi) {
		PreferenceProxy.saveBoolean(context, KEY_GDI, gdi);
	}
}
