package cn.jpush.android.util;

/** One installed package, as PackageUtils lists them. */
public class AppInfo {
	public String name;
	public String packageName;
	public String versionName;
	public int versionCode;
}
