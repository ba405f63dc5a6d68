/*
 * Collects a device and app profile (hardware serial, screen size and diagonal, app token and key,
 * SDK version, OS release, locale, hour offset, model) and submits it through ReportSender only
 * when it differs from the last recorded copy. reportIfChanged drives the flow: collectDeviceInfo
 * builds the map, the stored copy is loaded once into cachedInfo, and saveInfo persists the new
 * map before it is sent. saveValue and loadValue use one entry of the same private preferences
 * file.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.jpush.android.JPushCore;
import cn.jpush.android.PushConfig;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	private static final String TAG = DeviceInfo.class.getSimpleName();

	/**
	 * Used by position, each index is both the map key and the stored preference key, so collected
	 * and loaded maps line up.
	 */
	private static final String[] keys = new String[]{
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	/**
	 * Last map seen, null until reportIfChanged first loads it in this process.
	 */
	private static Map<String, String> cachedInfo = null;

	// Reverses the XOR obfuscation applied to the string constants.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 67;
					break;
				case 1:
					mask = 66;
					break;
				case 2:
					mask = 39;
					break;
				case 3:
					mask = 46;
					break;
				default:
					mask = 77;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}

	/**
	 * Entries are only added or overwritten, so stored keys missing from the map keep their old
	 * values, and a null or empty map writes nothing.
	 */
	private static void saveInfo(Context context, Map<String, String> deviceInfo) {
		if (deviceInfo != null) {
			Set<String> keys = deviceInfo.keySet();
			if (keys != null && keys.size() > 0) {
				SharedPreferences sp = context.getSharedPreferences(DeviceInfo.keys[9], Context.MODE_PRIVATE);
				SharedPreferences.Editor mEditor = sp.edit();
				for (String key : keys) {
					mEditor.putString(key, deviceInfo.get(key));
				}
				mEditor.commit();

			}
		}
	}

	public static void saveValue(Context context, String value) {
		SharedPreferences sp = context.getSharedPreferences(DeviceInfo.keys[9], Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		// collectDeviceInfo fills this key with keys[16], so the next changed report overwrites
		// what is stored here.
		String keyName = DeviceInfo.keys[11];
		mEditor.putString(keyName, value);
		mEditor.commit();
	}

	public static String loadValue(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DeviceInfo.keys[9], Context.MODE_PRIVATE);
		// Returns null when nothing is stored.
		return sp.getString(DeviceInfo.keys[11], null);
	}

	public static void reportIfChanged(Context context) {
		Logger.debug();
		// Nothing is collected or sent until PushConfig reports ready.
		if (!PushConfig.isReady()) {
			return;
		}

		Map<String, String> deviceInfo = collectDeviceInfo(context);
		if (deviceInfo == null || deviceInfo.isEmpty()) {
			return;
		}

		// Runs once per process: the same twelve keys are read and empty values skipped, following
		// collectDeviceInfo, so an unchanged device gives equal maps.
		if (cachedInfo == null) {
			Map<String, String> cache = new HashMap<String, String>();
			SharedPreferences sp = context.getSharedPreferences(DeviceInfo.keys[9], Context.MODE_PRIVATE);
			String serial = sp.getString(DeviceInfo.keys[0], null);
			String windowSize = sp.getString(DeviceInfo.keys[15], null);
			String appToken = sp.getString(DeviceInfo.keys[12], null);
			String appKey = sp.getString(DeviceInfo.keys[3], null);
			String sdkVer = sp.getString(DeviceInfo.keys[14], null);
			String sdkType = sp.getString(DeviceInfo.keys[7], null);
			String language = sp.getString(DeviceInfo.keys[13], null);
			String os = sp.getString(DeviceInfo.keys[2], null);
			String timeZone = sp.getString(DeviceInfo.keys[10], null);
			String presetValue = sp.getString(DeviceInfo.keys[11], null);
			String model = sp.getString(DeviceInfo.keys[6], null);
			String diagonal = sp.getString(DeviceInfo.keys[1], null);

			if (!StringUtil.isEmpty(serial)) {
				cache.put(DeviceInfo.keys[0], serial);
			}
			if (!StringUtil.isEmpty(windowSize)) {
				cache.put(DeviceInfo.keys[15], windowSize);
			}
			if (!StringUtil.isEmpty(appToken)) {
				cache.put(DeviceInfo.keys[12], appToken);
			}
			if (!StringUtil.isEmpty(appKey)) {
				cache.put(DeviceInfo.keys[3], appKey);
			}
			if (!StringUtil.isEmpty(sdkVer)) {
				cache.put(DeviceInfo.keys[14], sdkVer);
			}
			if (!StringUtil.isEmpty(sdkType)) {
				cache.put(DeviceInfo.keys[7], sdkType);
			}
			if (!StringUtil.isEmpty(os)) {
				cache.put(DeviceInfo.keys[2], os);
			}
			if (!StringUtil.isEmpty(language)) {
				cache.put(DeviceInfo.keys[13], language);
			}
			if (!StringUtil.isEmpty(timeZone)) {
				cache.put(DeviceInfo.keys[10], timeZone);
			}
			if (!StringUtil.isEmpty(presetValue)) {
				cache.put(DeviceInfo.keys[11], presetValue);
			}
			if (!StringUtil.isEmpty(model)) {
				cache.put(DeviceInfo.keys[6], model);
			}
			if (!StringUtil.isEmpty(diagonal)) {
				cache.put(DeviceInfo.keys[1], diagonal);
			}

			cachedInfo = cache;
		}

		// Map equality compares every key and value, and an empty stored copy, as on first run,
		// always counts as changed.
		boolean changed = cachedInfo == null || cachedInfo.isEmpty() || !deviceInfo.equals(cachedInfo);
		if (!changed) {
			return;
		}
		// Cache and preferences are updated before sending, so later calls with the same data
		// return early whatever happens to this submission.
		cachedInfo = deviceInfo;
		saveInfo(context, deviceInfo);

		try {
			JSONObject json = new JSONObject(deviceInfo);
			// The app secret and the fixed keys[8] entry go only into the JSON and are never saved
			// or compared.
			json.put(DeviceInfo.keys[4], PushConfig.getAppSecret());

			json.put(DeviceInfo.keys[8], DeviceInfo.keys[5]);

			ReportSender.submit(context, json);
		} catch (JSONException e) {
			e.getMessage();
			Logger.error();
		}
	}

	public static Map<String, String> collectDeviceInfo(Context context) {

		context.getPackageManager();
		context.getPackageName();

		Map<String, String> info = new HashMap<String, String>();

		String jpushVersion = null;
		String jpushVersionCode = null;
		String model = null;
		String os = null;
		String language = null;
		String presetValue = null;
		String timeZone = null;
		String serialNumberHardware = null;
		String windowSize = null;
		String appToken = null;
		String appKey = null;
		String diagonal = null;

		// One try covers every step, so if getScreenSize throws, only the serial is set and the
		// later fields stay null and are left out.
		try {
			// Get the serial number of hardware.
			serialNumberHardware = DeviceUtils.readHardwareSerial();

			// Get window size
			windowSize = DeviceUtils.getScreenSize(context);


			// Get screen diagonal
			diagonal = new DecimalFormat(keys[18]).format(DeviceUtils.getScreenDiagonal(context));

			// Get AppToken and AppKey of this App.
			appToken = PushConfig.getAppToken();
			appKey = PushConfig.getAppKey();

			// Get jpush version code and version.
			jpushVersionCode = JPushCore.sdkVersionCode + "";
			jpushVersion = JPushCore.sdkVersion;
			// Every match of the keys[17] regex is removed from the version.
			jpushVersion = jpushVersion.replaceAll(keys[17], "");

			// Get phone infos.
			model = Build.MODEL;
			os = Build.VERSION.RELEASE + "";
			presetValue = keys[16];
			language = context.getResources().getConfiguration().locale.toString();

			// Get time zone.
			int tempTime = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
			// The raw offset leaves out daylight saving and integer division truncates toward
			// zero, so +5:30 gives 5 and -3:30 gives -3; each branch gives the same decimal
			// string.
			if (tempTime > 0) {
				timeZone = tempTime + "";
			} else if (tempTime < 0) {
				timeZone = tempTime + "";
			} else {
				timeZone = tempTime + "";
			}


		} catch (Exception e) {
			e.getMessage();
			Logger.error();
		}

		// Null or empty values are left out, so the map may hold fewer than twelve entries.
		if (!StringUtil.isEmpty(serialNumberHardware)) {
			info.put(keys[0], serialNumberHardware);
		}
		if (!StringUtil.isEmpty(windowSize)) {
			info.put(keys[15], windowSize);
		}
		if (!StringUtil.isEmpty(appToken)) {
			info.put(keys[12], appToken);
		}
		if (!StringUtil.isEmpty(appKey)) {
			info.put(keys[3], appKey);
		}
		if (!StringUtil.isEmpty(jpushVersionCode)) {
			info.put(keys[14], jpushVersionCode);
		}
		if (!StringUtil.isEmpty(jpushVersion)) {
			info.put(keys[7], jpushVersion);
		}
		if (!StringUtil.isEmpty(os)) {
			info.put(keys[2], os);
		}
		if (!StringUtil.isEmpty(language)) {
			info.put(keys[13], language);
		}
		if (!StringUtil.isEmpty(timeZone)) {
			info.put(keys[10], timeZone);
		}
		if (!StringUtil.isEmpty(presetValue)) {
			info.put(keys[11], presetValue);
		}
		if (!StringUtil.isEmpty(model)) {
			info.put(keys[6], model);
		}
		if (!StringUtil.isEmpty(diagonal)) {
			info.put(keys[1], diagonal);
		}

		return info;
	}
}
