/*
 * Contract through which a report upload's result code is delivered.
 */
package cn.jpush.android.util;

/** Told the outcome of a report upload: 0 sent, -1 not sent. */
public interface SendCallback {
	void onResult(int code);
}
