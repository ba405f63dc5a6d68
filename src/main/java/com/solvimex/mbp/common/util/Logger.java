/*
 * Wraps android.util.Log. Debug and info calls write only when AppBuildConfig.debug is true,
 * warnings and errors always write, and the short names are aliases. Messages go through
 * String.valueOf, so a null message is logged as the text null.
 */
package com.solvimex.mbp.common.util;

import android.util.Log;

import com.solvimex.mbp.AppBuildConfig;
import com.velrolin.event.ApiRequest;

/**
 * 日志工具：调试信息只在调试版本输出，错误总是输出
 */
public class Logger {

    /**
     * Copied once when the class loads and not read again.
     */
    public static final boolean DEBUG = AppBuildConfig.debug;

    public static final boolean isDebug = DEBUG;

    private static final String TAG = "mbp";

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(Object obj) {
        debug(TAG, String.valueOf(obj));
    }

    public static void logObject(Object obj) {
        log(obj);
    }

    public static void logRequest(ApiRequest request) {
        if (DEBUG && request != null) {
            // Only the request's simple class name and getParams() are logged; a null request is
            // skipped even in debug builds.
            Log.d(TAG, request.getClass().getSimpleName() + " " + request.getParams());
        }
    }

    public static void info(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
