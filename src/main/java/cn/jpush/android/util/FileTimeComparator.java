/*
 * Orders File objects by last-modified time, newest first, so a sorted array ends with the oldest.
 */
package cn.jpush.android.util;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		File f1 = (File) o1;
		File f2 = (File) o2;
		int result = f1.lastModified() > f2.lastModified() ? -1
				: ((f1.lastModified() < f2.lastModified()) ? 1 : 0);
		return result;
	}
}
