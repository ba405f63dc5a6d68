package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.JPushCore;

/** The device started or was unlocked: the SDK takes its context and checks the device id. */
public final class DeviceIdChecker {
	private DeviceIdChecker() {
	}

	public static void check(Context context) {
		if (JPushCore.checkInit(context)) {
			DeviceUtils.checkDeviceIdChange(context);
		}
	}
}
