/*
 * Lists installed packages as AppInfo entries and reads this app's own requested permissions, both
 * through the context's PackageManager.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PackageUtils {

	/**
	 * Builds one AppInfo per installed package and skips any package whose application flags
	 * include FLAG_SYSTEM, unless getSysPackages is true. Any exception is logged, and the entries
	 * gathered so far are returned.
	 */
	public static ArrayList<AppInfo> getInstalledApps(Context context, boolean getSysPackages) {
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		int i = 0;
		try {
			List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(0);
			while (i < apps.size()) {
				PackageInfo p = apps.get(i);
				if (!getSysPackages && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					i++;
					continue;
				}

				AppInfo newInfo = new AppInfo();
				newInfo.name = p.applicationInfo.loadLabel(context.getPackageManager()).toString();
				newInfo.packageName = p.packageName;
				newInfo.versionName = p.versionName;
				newInfo.versionCode = p.versionCode;
				list.add(newInfo);

				i++;
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			Logger.debug();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug();
		}
		return list;
	}

	/**
	 * Returns the permissions declared by the calling app's own package, or null if the package
	 * lookup throws NameNotFoundException.
	 */
	public static String[] getRequestedPermissions(Context context) {
		PackageManager pkgManager = context.getPackageManager();

		String[] permissions = null;
		try {
			PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			permissions = pkgInfo.requestedPermissions;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.notice();
		}
		return permissions;
	}

}
