/*
 * Text helper describing the device's current locale settings.
 */
package cn.jpush.android.util;

import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {
	private TimeUtils() {
	}

	/** The device's time zone and language, joined by an underscore. */
	public static String getCodePair() {
		// Read fresh on every call, so a changed zone or language shows up next time.
		return TimeZone.getDefault().getID() + "_" + Locale.getDefault().getLanguage();
	}
}
