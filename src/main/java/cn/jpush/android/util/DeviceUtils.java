package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.jpush.android.data.PushData;
import cn.jpush.android.data.PushDataExt;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collections;
import java.util.UUID;

/**
 * Device, network and package helpers of the push SDK.
 */
public final class DeviceUtils {
	/** Manifest meta-data that holds the application's push key. */
	public static final String APPKEY_META = "JPUSH_APPKEY";
	private static final String DEVICE_PREFS = "cn.jpush.device";
	private static final String KEY_DEVICE_ID = "device_id";
	private static final String KEY_ANDROID_ID = "android_id";
	/** Silence period of the notifications: start and end hour, -1 when none is set. */
	public static final String KEY_SILENCE_START = "silence_start";
	public static final String KEY_SILENCE_END = "silence_end";

	private static PowerManager.WakeLock wakeLock;

	private DeviceUtils() {
	}

	public static String getAppKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(APPKEY_META);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** A stable id of this install: a UUID made once and kept in the SDK's preferences. */
	public static synchronized String getDeviceIdentifier(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_DEVICE_ID, id).apply();
		}
		return id;
	}

	/** Starts a new device id when the system's Android id changed (a reset or a cloned install). */
	public static void checkDeviceIdChange(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		SharedPreferences prefs = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
		String saved = prefs.getString(KEY_ANDROID_ID, null);
		if (saved != null && !saved.equals(androidId)) {
			prefs.edit().remove(KEY_DEVICE_ID).apply();
		}
		prefs.edit().putString(KEY_ANDROID_ID, androidId).apply();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** The type name of the active network ("WIFI", "MOBILE"), or "" when none. */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "" : info.getTypeName();
	}

	public static String getNetworkTypeUpper(Context context) {
		return getNetworkType(context).toUpperCase();
	}

	/** The sub-type of the active network (e.g. "LTE"), or its type when it has none. */
	public static String getNetworkName(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return "";
		}
		String sub = info.getSubtypeName();
		return StringUtil.isEmpty(sub) ? info.getTypeName() : sub;
	}

	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Logger.warn();
		}
		return "";
	}

	public static String readHardwareSerial() {
		return Build.SERIAL;
	}

	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** The diagonal of the screen in inches. */
	public static double getScreenDiagonal(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double w = dm.widthPixels / (double) dm.xdpi;
		double h = dm.heightPixels / (double) dm.ydpi;
		return Math.sqrt(w * w + h * h);
	}

	/** The battery level in percent, or -1 when unknown. */
	public static int getBatteryLevel(Context context) {
		Intent battery = context.getApplicationContext().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null) {
			return -1;
		}
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
	}

	public static String md5Hex(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String md5Hex(String s) {
		try {
			return md5Hex(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/** The md5 of the string, upper case, as the report's sign uses it. */
	public static String md5HexEncoded(String s) {
		return s == null ? null : md5Hex(s).toUpperCase();
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True inside the silence hours kept in the SDK's preferences. */
	public static boolean isSilenceTime(Context context) {
		int start = PreferenceFallback.getInt(context, KEY_SILENCE_START, -1);
		int end = PreferenceFallback.getInt(context, KEY_SILENCE_END, -1);
		if (start < 0 || end < 0 || start == end) {
			return false;
		}
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return start < end ? hour >= start && hour < end : hour >= start || hour < end;
	}

	/** True when the manifest declares the receiver class. */
	public static boolean hasReceiver(Context context, String className) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_RECEIVERS);
			if (pi.receivers != null) {
				for (ActivityInfo ai : pi.receivers) {
					if (ai.name.equals(className)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warn();
		}
		return false;
	}

	/** True when the push service and the SDK's receiver are declared. */
	public static boolean checkPushComponents(Context context) {
		if (!hasReceiver(context, cn.jpush.android.service.PushReceiver.class.getName())) {
			return false;
		}
		Intent service = new Intent().setClassName(context, "cn.jpush.android.service.PushService");
		return context.getPackageManager().resolveService(service, 0) != null;
	}

	/** The app's launch intent, carrying the message's id and extras. */
	public static Intent getLaunchIntent(Context context, PushData data, boolean newTask) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			intent = new Intent();
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (newTask ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0));
		if (data != null) {
			intent.putExtra(cn.jpush.android.notification.JPushInterface.EXTRA_MSG_ID, data.messageId);
			intent.putExtra(cn.jpush.android.notification.JPushInterface.EXTRA_EXTRA, data.extras);
		}
		return intent;
	}

	/** Opens the rich message's page, or the app when it has none. */
	public static Intent getRichPushIntent(Context context, PushData data) {
		if (data instanceof PushDataExt && !StringUtil.isEmpty(((PushDataExt) data).richUrl)) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(((PushDataExt) data).richUrl))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return getLaunchIntent(context, data, false);
	}

	public static synchronized void acquireWakeLock(Context context) {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (pm == null) {
				return;
			}
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "jpush:service");
			wakeLock.setReferenceCounted(false);
		}
		wakeLock.acquire(10000L);
	}

	public static synchronized void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/** The service is going down: it lets go of the wake lock (the SDK registers no receiver at run time). */
	public static void unregisterPushReceiver(Context context) {
		releaseWakeLock();
	}
}
