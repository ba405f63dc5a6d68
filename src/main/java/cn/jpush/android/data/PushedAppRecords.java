/*
 * Keeps one preference string per package through PreferenceFallback, under "pushed_app_" plus the
 * package name.
 */
package cn.jpush.android.data;

import android.content.Context;

import cn.jpush.android.util.PreferenceFallback;

/**
 * Records of the apps that a pushed message installed, by package name: the message id, the
 * preset id and the app key, in one string.
 */
public final class PushedAppRecords {
	private static final String PREFIX = "pushed_app_";

	private PushedAppRecords() {
	}

	/** The record of the package, or null when no message installed it. */
	public static String get(Context context, String packageName) {
		// For example, package com.example.app is looked up under "pushed_app_com.example.app",
		// with null as the value when no record exists.
		return PreferenceFallback.getString(context, PREFIX + packageName, null);
	}

	/** Drops the package's record. */
	public static void remove(Context context, String packageName) {
		PreferenceFallback.saveString(context, PREFIX + packageName, null);
	}
}
