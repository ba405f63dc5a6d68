/*
 * Produces a device identifier by trying sources in order: the telephony device id, the Wi-Fi MAC
 * address, the SIM serial, and finally a random UUID stored in the default shared preferences.
 * Each getter turns a null from the system into an empty string, so getUniqueId can test for
 * emptiness and fall through to the next source.
 */
package com.solvimex.mbp.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {

    public static String getUniqueId(Context context) {

        String uniqueId = "";

        // Any exception thrown by a getter skips the remaining sources and goes straight to the
        // stored UUID.
        try {
            uniqueId = getImei(context);
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = getMacAddress(context);
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = getSimSerial(context);
                    if (TextUtils.isEmpty(uniqueId)) {
                        uniqueId = getOrCreateUuid(context);
                        if (TextUtils.isEmpty(uniqueId)) {
                            uniqueId = "";
                        }
                    }
                }
            }
        } catch (Exception exception) {
            uniqueId = getOrCreateUuid(context);
        }

        return uniqueId;
    }

    public static String getSimSerial(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String serial = tm.getSimSerialNumber();

        return serial == null ? "" : serial;
    }

    /**
     * Not part of the getUniqueId chain; returns the subscriber id, or an empty string when the
     * system gives null.
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String id = tm.getSubscriberId();

        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();

        return deviceId == null ? "" : deviceId;
    }

    public static String getMacAddress(Context context) {

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String address = info.getMacAddress();

        // Both a null address and the literal 02:00:00:00:00:00 come back as empty, so the chain
        // moves on to the SIM serial.
        return address == null || "02:00:00:00:00:00".equals(address) ? "" : address;
    }

    /**
     * Reads the "uuid" key, and only when it is empty generates a new random UUID and writes it
     * with a synchronous commit, so later calls return the same value.
     */
    public static String getOrCreateUuid(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = null;
        if (pref != null) {
            uuid = pref.getString("uuid", "");
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();

            pref.edit().putString("uuid", uuid).commit();
        }

        return uuid;
    }

}
