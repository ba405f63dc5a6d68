/*
 * Records caught or uncaught throwables into a JSON array kept in an app-private file, and later
 * bundles that array into a report sent through ReportSender. A single instance, built in the
 * static block, becomes the default uncaught-exception handler through init, which keeps the
 * previous handler so it can still be called. Each new error is merged with the errors already on
 * disk: an identical stack trace raises a counter instead of adding a row. Sending is guarded by
 * acquireLock, which pairs an in-process ReentrantLock with a FileLock, and releaseLock must
 * follow every successful acquire.
 */
package cn.jpush.android.notification;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.AppStatReporter;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ReportSender;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Table of 18 strings filled by the static block; its entries serve as file names, JSON keys,
	 * tag suffixes and fallback values throughout the class.
	 */
	private static final String[] strings;

	/**
	 * Assigned in the static block, so getInstance returns the same object on every call once the
	 * class is loaded.
	 */
	private static CrashHandler instance;

	/**
	 * Held between a successful acquireLock and releaseLock; it locks the channel of the file
	 * named strings[1], so another process taking the same lock is kept out.
	 */
	private FileLock fileLock;

	/**
	 * Keeps two threads of this process from sending at once; a FileLock is held on behalf of the
	 * whole process, so it cannot separate threads.
	 */
	private Lock lock = new ReentrantLock();

	/**
	 * Handler that was installed before the first init; uncaughtException passes every crash on to
	 * it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	/**
	 * Set by init, enable or disable; handleException returns at once and ReportThread logs and
	 * stops while it is null.
	 */
	Context context;

	/**
	 * When false, handleException does nothing and uncaughtException skips recording, but the
	 * previous handler is still called.
	 */
	public boolean enabled = true;

	/**
	 * 保持单例模式
	 */
	private CrashHandler() {
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 记录发生的错误。<br/>
	 * 如果之前有发生未发送到服务器的错误，也会加入到JSONArray中。
	 */
	private JSONArray recordError(Context context, Throwable e, String extMsg) {
		// Starts from what is on disk, so the result holds old unsent errors plus the new one; a
		// missing or unreadable file gives null, which appendError turns into an empty array.
		JSONArray errors = loadErrors(context);
		return appendError(context, errors, e, extMsg);
	}

	/**
	 * 记录发生的错误。
	 */
	private JSONArray appendError(Context context, JSONArray errors,
			Throwable e, String extMsg) {
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		// The full printed stack trace identifies an error: two throwables are merged only if
		// their traces match character for character.
		e.printStackTrace(pw);
		String stackTrace = writer.toString();

		if (errors == null) {
			errors = new JSONArray();
		}
		
		// 从后往前取第一个以指定后缀结尾的片段作为错误标签
		String errTag = extMsg + e.toString();
		// If no piece matches, errTag stays the whole extMsg plus the throwable's text; exceptions
		// from the split are swallowed so tagging does not stop the record.
		try {
			String[] errProcs = errTag.split("");
			if (errProcs.length > 1) {
				for (int i = errProcs.length - 1; i >= 0; i--) {
					if (errProcs[i].endsWith(strings[5]) || errProcs[i]
							.endsWith(strings[3])) {
						errTag = errProcs[i];
						break;
					}
				}
			}
		} catch (NullPointerException err) {
		} catch (PatternSyntaxException pe) {
		}

		try {
			JSONObject lastError = null;
			int index = -1;

			// Linear search for an earlier entry with the same trace; index stays -1 when none
			// matches.
			for (int i = 0; i < errors.length(); i++) {
				JSONObject error = errors.optJSONObject(i);
				if (error != null && stackTrace.equals(error.getString(strings[7]))) {
					lastError = error;
					index = i;
					break;
				}
			}
			if (lastError != null) {
				// Repeat: only the count and timestamp change, and the network and version fields
				// keep their first-occurrence values. Example: an entry with count 2 becomes 3.
				lastError.put(strings[10], lastError.getInt(strings[10]) + 1);
				lastError.put(strings[6], System.currentTimeMillis());
			} else {
				lastError = new JSONObject();
				lastError.put(strings[6], System.currentTimeMillis());
				lastError.put(strings[7], stackTrace);
				lastError.put(strings[8], errTag);
				lastError.put(strings[10], 1);
				if (this.context != null || context != null) {
							lastError.put(strings[2], DeviceUtils
									.getNetworkName(context));
				}

				if (this.context != null) {
					PackageManager pm = this.context.getPackageManager();
					// Flag 1 is PackageManager.GET_ACTIVITIES; only versionName and versionCode
					// are read, and a null versionName falls back to strings[4].
					PackageInfo pi = pm.getPackageInfo(this.context
							.getPackageName(), 1);
					if (pi != null) {
						String versionName = pi.versionName == null ? strings[4]
								: pi.versionName;
						// Stored as a string, e.g. version code 42 becomes "42".
						String verCode = "" + pi.versionCode;

						lastError.put(strings[11], versionName);
						lastError.put(strings[9], verCode);
					}
				}
			}

			// Removing by index and then appending moves a repeated error to the end, so the array
			// is ordered by last occurrence; with index -1 removeEntry copies every element.
			if (lastError != null) {
				errors = removeEntry(errors, index);
				errors.put(lastError);
			}
		} catch (JSONException ex) {
		} catch (PackageManager.NameNotFoundException ex) {
		}
		// On a JSON or package lookup failure the array is returned without the move-and-append
		// step.
		return errors;
	}

	/**
	 * Returns a new array without the element at index; an out-of-range index such as -1 yields a
	 * full copy, and null input gives null.
	 */
	private static JSONArray removeEntry(JSONArray input, int index) {
		JSONArray output = null;
		if (input == null) {
			output = null;
		} else {
			output = new JSONArray();
			for (int i = 0; i < input.length(); i++) {
				if (i != index) {
					try {
						output.put(input.get(i));
					} catch (JSONException e) {
					}
				}
			}
		}
		return output;
	}

	/**
	 * 保存错误信息到文件中
	 */
	private static void saveErrors(Context context, JSONArray errors) {
		String errorStr = errors.toString();
		if (errorStr != null && errorStr.length() > 0) {
			// With no context nothing is written and the errors are lost.
			if (context == null) {
				return;
			}
			try {
				// Mode 0 is MODE_PRIVATE, which truncates, so callers must pass the complete
				// merged array.
				FileOutputStream trace = context.openFileOutput(strings[0],
						0);
				trace.write(errorStr.getBytes());
				trace.flush();
				trace.close();
			} catch (FileNotFoundException e) {
			} catch (IOException ioe) {
			}
		}
	}

	/**
	 * Only valid after acquireLock returned true on this thread: ReentrantLock.unlock throws
	 * IllegalMonitorStateException when the caller does not hold the lock.
	 */
	final void releaseLock() {
		if (fileLock != null) {
			try {
				fileLock.release();
			} catch (IOException e) {
			}
		}
		lock.unlock();
	}

	/**
	 * 删除错误文件
	 */
	public static void clearErrorFile(Context context) {
		if (context == null) {
			Logger.d();
			return;
		}
		// Deleting the file marks the errors as sent; the next loadErrors then returns null.
		File file = new File(context.getFilesDir(), strings[0]);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 获取错误信息，组装成上报用的JSONObject。
	 */
	public static JSONObject buildReport(Context context) {
		// Null here means nothing is saved, and callers use that to skip sending.
		JSONArray errors = loadErrors(context);
		if (errors == null) {
			return null;
		}

		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(strings[13], errors);
			obj.put(strings[15], PushConfig
					.getReportId());
			obj.put(strings[17], strings[16]);
			obj.put(strings[14], DeviceUtils
					.getNetworkName(context));
			// Usage stats are attached only when non-empty; an exception at any put still returns
			// the partly filled object.
			Map<String, String> appStatResult = AppStatReporter.getStats(context);
			JSONObject appStatObj = new JSONObject(appStatResult);
			if (appStatObj != null && appStatObj.length() > 0) {
				obj.put(strings[12], appStatObj);
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}

		return obj;
	}

	/**
	 * 从文件中加载之前保存的错误信息
	 */
	private static JSONArray loadErrors(Context context) {
		JSONArray errors = null;
		// Reads the whole file in 1024-byte chunks; any read or parse error yields null just like
		// a missing file, so unparsable contents count as no errors.
		File file = new File(context.getFilesDir(), strings[0]);
		if (file.exists()) {
			try {
				FileInputStream trace = context
						.openFileInput(strings[0]);
				byte[] buffer = new byte[1024];
				StringBuffer sbuf = new java.lang.StringBuffer();
				while (true) {
					int i = trace.read(buffer);
					if (i == -1) {
						break;
					}
					sbuf.append(new String(buffer, 0, i));
				}
				if (sbuf.toString().length() > 0) {
					errors = new JSONArray(sbuf.toString());
				}
			} catch (Exception ex) {
			}
		}
		return errors;
	}

	/**
	 * Neither lock waits: if another thread or process holds one, the caller gets false and gives
	 * up instead of blocking.
	 */
	final boolean acquireLock(Context context) {
		boolean acquired = false;
		if (context == null) {
			Logger.d();
			return acquired;
		}
		if (lock.tryLock()) {
			try {
				FileOutputStream fos = context.openFileOutput(strings[1], 0);

				fileLock = fos.getChannel().tryLock();
				acquired = fileLock != null;
			} catch (IOException e) {
				return false;
			} finally {
				// releaseLock follows only a successful acquire, so a failed one gives the lock back here
				if (!acquired) {
					lock.unlock();
				}
			}
		} else {
			return false;
		}
		return acquired;
	}

	/**
	 * 初始化
	 */
	public final void init(Context context) {
		this.context = context;
		// Only the first init captures the handler, so a second init does not make defaultHandler
		// point at this object.
		if (defaultHandler == null) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Records a caught throwable without sending; extMsg is put in front of the throwable's text
	 * when forming its tag.
	 */
	public final void handleException(Throwable ex, String extMsg) {
		if (!enabled || context == null) {
			return;
		}
		JSONArray errors = recordError(context, ex, extMsg);
		// Delete then save: the merged array replaces the file, so no entry is written twice.
		CrashHandler.clearErrorFile(context);
		CrashHandler.saveErrors(context, errors);
	}

	public final void enable(Context context) {
		this.context = context;
		this.enabled = true;
	}

	public final void disable(Context context) {
		this.context = context;
		this.enabled = false;
	}

	/**
	 * 发送错误报告到服务器
	 */
	public final void sendReports(Context context) {
		if (context == null) {
			Logger.d();
			return;
		}
		// Sending is skipped when reporting is off in PushConfig; the saved errors stay on disk.
		if (!PushConfig.isReportEnabled()) {
			return;
		}
		if (acquireLock(context)) {
			JSONObject errors = CrashHandler.buildReport(context);
			if (errors != null) {
				ReportSender.submit(context, errors);
				// The file is cleared as soon as submit returns, while ReportThread clears it only
				// on a zero result code.
				CrashHandler.clearErrorFile(context);
			}
			releaseLock();
		} else {
			Logger.warn();
		}
	}

	/**
	 * 当程序中有未被捕获的异常，系统将会自动调用uncaughtException方法
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		if (enabled) {
			Logger.warn();
			// The crash is saved to disk before any send is tried, so it remains if the process
			// dies during the upload.
			JSONArray errors = recordError(context, ex, "");
			CrashHandler.clearErrorFile(context);
			CrashHandler.saveErrors(context, errors);
			Thread reportThread = new ReportThread(this);
			reportThread.start();

			try {
				// Waits at most 2000 ms for ReportThread so a slow network cannot hold the
				// crashing thread indefinitely; an unfinished upload leaves the saved file for a
				// later sendReports.
				reportThread.join(2000l);
			} catch (InterruptedException e) {
			}
		} else {
			Logger.warn();
		}
		// Skipped when the saved handler is this object, which would otherwise call itself again.
		if (defaultHandler != this) {
			defaultHandler.uncaughtException(thread, ex);
		}

		// Rethrows wrapped, so this method never returns normally.
		throw new RuntimeException(ex);
	}

	// 解密字符串表
	static {
		// Fills the 18 slots in order: the default branch runs first and writes slot 0, each case
		// n writes slot n+1 and moves on, and case 16 writes slot 17 and leaves the loop. Each
		// character is XORed with a key chosen by its position modulo 5, e.g. the character at
		// position 7 uses key 57.
		String[] temp = new String[18];
		int tempIndex = 0;
		int decryptTempIndex = -1;
		String tempString = "";
		
		decrypt: while (true) {
			char[] tempCharArray = tempString.toCharArray();
			for (int k = 0; k < tempCharArray.length; k++) {
				int key;
				switch (k % 5) {
				case 0:
					key = 15;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 57;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 112;
					break;
				}
				tempCharArray[k] = (char) (tempCharArray[k] ^ key);
			}

			String decryptString = new String(tempCharArray)
					.intern();
			switch (decryptTempIndex) {
			case 0:
				temp[tempIndex] = decryptString;
				tempIndex = 2;
				tempString = "";
				decryptTempIndex = 1;
				break;
			case 1:
				temp[tempIndex] = decryptString;
				tempIndex = 3;
				tempString = "";
				decryptTempIndex = 2;
				break;
			case 2:
				temp[tempIndex] = decryptString;
				tempIndex = 4;
				tempString = "";
				decryptTempIndex = 3;
				break;
			case 3:
				temp[tempIndex] = decryptString;
				tempIndex = 5;
				tempString = "";
				decryptTempIndex = 4;
				break;
			case 4:
				temp[tempIndex] = decryptString;
				tempIndex = 6;
				tempString = "";
				decryptTempIndex = 5;
				break;
			case 5:
				temp[tempIndex] = decryptString;
				tempIndex = 7;
				tempString = "";
				decryptTempIndex = 6;
				break;
			case 6:
				temp[tempIndex] = decryptString;
				tempIndex = 8;
				tempString = "";
				decryptTempIndex = 7;
				break;
			case 7:
				temp[tempIndex] = decryptString;
				tempIndex = 9;
				tempString = "";
				decryptTempIndex = 8;
				break;
			case 8:
				temp[tempIndex] = decryptString;
				tempIndex = 10;
				tempString = "";
				decryptTempIndex = 9;
				break;
			case 9:
				temp[tempIndex] = decryptString;
				tempIndex = 11;
				tempString = "";
				decryptTempIndex = 10;
				break;
			case 10:
				temp[tempIndex] = decryptString;
				tempIndex = 12;
				tempString = "";
				decryptTempIndex = 11;
				break;
			case 11:
				temp[tempIndex] = decryptString;
				tempIndex = 13;
				tempString = "";
				decryptTempIndex = 12;
				break;
			case 12:
				temp[tempIndex] = decryptString;
				tempIndex = 14;
				tempString = "";
				decryptTempIndex = 13;
				break;
			case 13:
				temp[tempIndex] = decryptString;
				tempIndex = 15;
				tempString = "";
				decryptTempIndex = 14;
				break;
			case 14:
				temp[tempIndex] = decryptString;
				tempIndex = 16;
				tempString = "";
				decryptTempIndex = 15;
				break;
			case 15:
				temp[tempIndex] = decryptString;
				tempIndex = 17;
				tempString = "";
				decryptTempIndex = 16;
				break;
			case 16:
				temp[tempIndex] = decryptString;
				break decrypt;
			default:
				temp[tempIndex] = decryptString;
				tempIndex = 1;
				tempString = "";
				decryptTempIndex = 0;
				break;
			}
		}
		strings = temp;
		// Built last, after the table is ready, since the instance's methods index into strings.
		instance = new CrashHandler();
	}
}
