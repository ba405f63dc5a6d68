/*
 * Builds and creates the app's storage folders: an external base folder picked once and kept in
 * default SharedPreferences, per-task folders that fall back to internal files storage when
 * external storage is not mounted, and cleanup of matching or surplus entries. getExternalDir and
 * getExternalSubDir get the folder name from resolveBaseFolder and call ensureDirs to create the
 * whole tree when their target is missing.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConfigUtil {
	/**
	 * Used by position: 0, 1 and 3 are path segments, 2 is a file-name regex and 6 is the
	 * preference key for the base folder.
	 */
	private static final String[] strings = new String[]{
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	// Reverses the XOR obfuscation applied to the string constants.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The mask repeats every five characters, and applying the same XOR twice restores the
			// input.
			switch (i % 5) {
				case 0:
					mask = 12;
					break;
				case 1:
					mask = 39;
					break;
				case 2:
					mask = 18;
					break;
				case 3:
					mask = 35;
					break;
				default:
					mask = 61;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		return new String(chars).intern();
	}

	/**
	 * 外部目录
	 *
	 * @param context context
	 * @return dir 或者 ""
	 */
	public static String getExternalDir(Context context) {
		// Stays "" when external storage is not mounted, so callers must handle an empty result.
		String dir = "";
		if (DeviceUtils.isExternalStorageMounted()) {
			String baseFolder = resolveBaseFolder(context);
			dir = withSeparator(Environment.getExternalStorageDirectory().getAbsolutePath()) + baseFolder + strings[3];
			File file = new File(dir);
			// Only the target is checked, but ensureDirs creates the base folder and all its
			// subfolders; the path is returned whether or not creation worked.
			if (!file.isDirectory()) {
				ensureDirs(context);
			}

			// Unlike getExternalSubDir, this result ends with a separator.
			dir += File.separator;
		}
		return dir;
	}

	private static String withSeparator(String path) {
		// Example: "/storage/emulated/0" has its last separator at 17 and becomes
		// "/storage/emulated/0/"; "/" has it at 0 and is unchanged; null or empty becomes "".
		if (TextUtils.isEmpty(path)) {
			path = "";
		} else if (path.lastIndexOf(File.separator) != 0) {
			path += File.separator;
		}
		return path;
	}


	/**
	 * External storage dir.
	 *
	 * @return dir or "", never return null
	 */
	public static String getExternalSubDir(Context context) {
		String dir = "";
		if (DeviceUtils.isExternalStorageMounted()) {
			String baseFolder = resolveBaseFolder(context);
			dir = withSeparator(Environment.getExternalStorageDirectory().getAbsolutePath()) + baseFolder + strings[1];
			File file = new File(dir);
			if (!file.isDirectory()) {
				ensureDirs(context);
			}

			dir += "";
		}
		return dir;
	}

	/**
	 * 私有子目录
	 *
	 * @param context   context
	 * @param folerName folerName
	 * @return 私有子目录, 没有则创建.
	 */
	public static String getPrivateDir(Context context, String folerName) {
		// Joined with no separator, so folerName must start with one to land inside the files
		// directory.
		String dir = context.getFilesDir() + "" + folerName;
		try {
			File f = new File(dir);
			if (!f.exists()) {
				// mkdir creates only the last level, and the path is returned even if that fails.
				f.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dir += "";
		return dir;
	}

	/**
	 * 获取存放任务产生的临时文件夹路径
	 *
	 * @param context  context
	 * @param folerName folerName
	 * @return SDCard挂载正常则返回外部存储下的 packageName/folerName/ 路径，否则返回私有目录路径
	 */
	public static String getTaskDir(Context context, String folerName) {
		String dir = "";
		try {
			if (DeviceUtils.isExternalStorageMounted()) {
				// External layout is root, segment 0, package name and folder, ending in a
				// separator.
				dir = Environment.getExternalStorageDirectory().getAbsolutePath() + strings[0] + context.getPackageName()
						+ File.separator + folerName + File.separator;
				File file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}
			} else {
				String privateDir = context.getFilesDir() + BASE_DIR;
				File file = new File(privateDir);
				/* 若私有目录中存在超过10个以上的子文件夹,删除最久的一个 */
				if (file.exists() && file.isDirectory()) {
					File[] files = file.listFiles();
					// With 11 or more entries they are sorted newest first and only the last, the
					// oldest, is deleted, so 12 entries leave 11 before the new folder is added.
					if (files.length > 10) {
						Arrays.sort(files, new FileTimeComparator());
						deleteFileOrDir(files[files.length - 1]);
					}
				}

				dir = getPrivateSubDir(context, folerName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception yields "" instead of a partial path.
			dir = "";
		}
		return dir;
	}

	/**
	 * 私有目录
	 *
	 * @param folerName folerName
	 * @return 私有目录路径
	 */
	private static String getPrivateSubDir(Context context, String folerName) {
		// BASE_DIR supplies both separators, so folerName sits one level under the base folder,
		// and mkdirs creates both levels.
		String privateDir = context.getFilesDir() + BASE_DIR + folerName;
		try {
			File file = new File(privateDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		privateDir += "";
		return privateDir;
	}

	public static final String BASE_DIR = File.separator + decode("") + File.separator;


	public static void deleteMatchingFiles(Context context) {
		try {
			// Only the top level is scanned, and a null listing throws inside the try.
			File[] files = context.getFilesDir().listFiles();
			for (File file : files) {
				String name = file.getName();
				boolean isMatch = false;
				if (!TextUtils.isEmpty(name)) {
					// The name must match the whole pattern, and each match is deleted
					// recursively, including directories.
					Pattern p = Pattern.compile(strings[2]);
					Matcher m = p.matcher(name);
					isMatch = m.matches();
				}
				if (isMatch) {
					FileUtils.deleteRecursive(file.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static void ensureDirs(Context context) {
		try {
			if (DeviceUtils.isExternalStorageMounted()) {
				String baseFolder = resolveBaseFolder(context);
				String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				File dir = new File(sdcardPath + baseFolder);
				if (!dir.isDirectory()) {
					dir.mkdirs();
				}
				File dir2 = new File(sdcardPath + baseFolder + strings[3]);
				if (!dir2.isDirectory()) {
					dir2.mkdirs();
				}
				File dir3 = new File(sdcardPath + baseFolder + strings[1]);
				if (!dir3.isDirectory()) {
					dir3.mkdirs();
				}
				File taskDir = new File(sdcardPath + baseFolder + File.separator + context.getPackageName());
				if (!taskDir.isDirectory()) {
					taskDir.mkdirs();
				}
			} else {
				Logger.error();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String resolveBaseFolder(Context context) {
		String baseFolder = null;
		// Once stored, the same base folder is reused by every later call.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		baseFolder = sp.getString(strings[6], "");
		if (TextUtils.isEmpty(baseFolder)) {
			String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String dir = sdcardPath + strings[0];
			File baseDir = new File(dir);
			try {
				if (baseDir.exists()) {
					ArrayList<String> children = new ArrayList<String>();
					File[] files = baseDir.listFiles();
					for (File file : files) {
						if (file.isDirectory()) {
							String name = file.getName();
							children.add(name);
							new StringBuilder(strings[5]).append(file.getName());
							Logger.verbose();
						}
					}
					int size = children.size();
					if (size > 0) {
						// Picks the middle entry in listFiles order: 3 names give index 1 and 4
						// names give index 2.
						baseFolder = children.get(size / 2);
						baseFolder = strings[0] + baseFolder;
					} else {
						// A new name is the first five hex characters of a random UUID.
						baseFolder = strings[0] + UUID.randomUUID().toString().substring(0, 5);
					}
				} else {
					// 目录不存在
					baseDir.mkdirs();
					baseFolder = strings[0] + UUID.randomUUID().toString().substring(0, 5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			new StringBuilder(strings[4]).append(baseFolder);
			Logger.info();

			// If an exception left the name empty, the empty value is stored and the next call
			// resolves it again.
			sp.edit().putString(strings[6], baseFolder).commit();
		}

		return baseFolder;
	}

	private static boolean deleteFileOrDir(File fileOrDir) {
		boolean result = false;
		try {
			// Returns true only when the top-level entry itself is removed, and false for a
			// missing path.
			if (fileOrDir.exists()) {
				if (fileOrDir.isFile()) { // 文件则直接删除
					result = fileOrDir.delete();
				} else { // 目录则先删除目录下文件，最后删除目录
					String[] list = fileOrDir.list();
					for (String name : list) {
						File file = new File(fileOrDir, name);
						if (file.isDirectory()) {
							// Nested folders are emptied first, since File.delete fails on a
							// non-empty directory.
							deleteFileOrDir(file);
						} else {
							file.delete();
						}
					}
					result = fileOrDir.delete();
				}
			}
		} catch (Exception e) {
			Logger.error();
		}
		return result;
	}
}
