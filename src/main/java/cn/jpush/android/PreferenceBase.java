/*
 * Declares what PushService's binder must offer: a queue of notification ids, a liveness check,
 * and typed get and set pairs for the SDK's preferences. Each getter takes a key and a value
 * argument, and each setter stores a value under a key. Only the preference calls declare
 * RemoteException, so callers must be ready for them to fail.
 */
package cn.jpush.android;

import android.os.Binder;
import android.os.RemoteException;

/**
 * What PushService's binder offers: the queue of shown notification ids and the SDK's preferences.
 */
public abstract class PreferenceBase extends Binder {
	public abstract int pollId();

	public abstract boolean queueId(int id);

	public abstract int queuedCount();

	public abstract boolean containsId(int id);

	public abstract boolean isServiceAlive();

	public abstract void placeholder(int i, long j, boolean z, float f, double d, String str);

	public abstract int getInt(String key, int value) throws RemoteException;

	public abstract void setInt(String key, int value) throws RemoteException;

	public abstract long getLong(String key, long value) throws RemoteException;

	public abstract void setLong(String key, long value) throws RemoteException;

	public abstract String getString(String key, String value) throws RemoteException;

	public abstract void setString(String key, String value) throws RemoteException;

	public abstract boolean getBoolean(String key, boolean value) throws RemoteException;

	public abstract void setBoolean(String key, boolean value) throws RemoteException;
}
