package cn.jpush.android.util;

import android.util.Log;

/**
 * The SDK's log. The forms without arguments mark a place in the code whose message is kept in a
 * hidden string table, so they print nothing; the two-argument forms go to android.util.Log.
 */
public final class Logger {
	private Logger() {
	}

	public static void d() {
	}

	public static void debug() {
	}

	public static void verbose() {
	}

	public static void info() {
	}

	public static void warn() {
	}

	public static void warning() {
	}

	public static void error() {
	}

	public static void notice() {
	}

	public static void severe() {
	}

	public static void logException() {
	}

	public static void errorException() {
	}

	public static void warnException() {
	}

	public static void warnWithCause() {
	}

	public static void errorWithCause() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debugWithTag(String tag, String msg) {
		debug(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void warnWithTag(String tag, String msg) {
		warn(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void printError(String tag, String msg) {
		error(tag, msg);
	}
}
