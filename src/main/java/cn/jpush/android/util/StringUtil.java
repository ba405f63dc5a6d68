/*
 * Null-safe blank check in which null or whitespace-only text counts as empty.
 */
package cn.jpush.android.util;

public final class StringUtil {
	private StringUtil() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
