/*
 * Fronts JPushCore.remoteStore for typed preference reads and writes, and falls back to the local
 * PreferenceFallback whenever the call throws a NullPointerException, as when remoteStore is still
 * null. A RemoteException is only logged: the write is then lost and a read returns the caller's
 * default. A NullPointerException raised inside the remote call also takes the local path.
 */
package cn.jpush.android.dispatch;

import android.content.Context;
import android.os.RemoteException;

import cn.jpush.android.JPushCore;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PreferenceFallback;

public final class PreferenceProxy {
    /**
     * Every save method follows this pattern: remote write first, local write only on
     * NullPointerException, no write at all on RemoteException.
     */
    public static void saveInt(Context context, String key, int value) {
        try {
            JPushCore.remoteStore.setInt(key, value);
        } catch (RemoteException e) {
            Logger.warn();
        } catch (NullPointerException e) {
            // remote store not bound yet, write locally
            Logger.verbose();
            PreferenceFallback.saveInt(context, key, value);
        }
    }

    public static void saveLong(Context context, String key, long value) {
        try {
            JPushCore.remoteStore.setLong(key, value);
        } catch (RemoteException e) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            PreferenceFallback.saveLong(context, key, value);
        }
    }

    public static void saveString(Context context, String key, String value) {
        try {
            JPushCore.remoteStore.setString(key, value);
        } catch (RemoteException e) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            PreferenceFallback.saveString(context, key, value);
        }
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        try {
            JPushCore.remoteStore.setBoolean(key, value);
        } catch (RemoteException e) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            PreferenceFallback.saveBoolean(context, key, value);
        }
    }

    /**
     * In every getter the value argument is both the default sent to the store and the result; on
     * RemoteException it comes back unchanged, e.g. getInt(ctx, k, 7) returns 7.
     */
    public static int getInt(Context context, String key, int value) {
        try {
            value = JPushCore.remoteStore.getInt(key, value);
        } catch (RemoteException e) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            value = PreferenceFallback.getInt(context, key, value);
        }
        return value;
    }

    public static long getLong(Context context, String key, long value) {
        try {
            value = JPushCore.remoteStore.getLong(key, value);
        } catch (RemoteException e) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            value = PreferenceFallback.getLong(context, key, value);
        }
        return value;
    }

    public static String getString(Context context, String key, String value) {
        try {
            value = JPushCore.remoteStore.getString(key, value);
        } catch (RemoteException e) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            value = PreferenceFallback.getString(context, key, value);
        }
        return value;
    }

    public static boolean getBoolean(Context context, String key, boolean value) {
        try {
            value = JPushCore.remoteStore.getBoolean(key, value);
        } catch (RemoteException e) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            value = PreferenceFallback.getBoolean(context, key, value);
        }
        return value;
    }
}
