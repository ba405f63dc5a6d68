/*
 * Caches, batches and uploads JSON report entries. submit and submitArray queue entries on a
 * single-threaded executor, wrapped in a SendTask. sendCachedReports appends entries to the cached
 * object, which is held in memory as cachedJson and mirrored in a private app file. It splits the
 * entry array into size-bounded batches, adds device identity with addDeviceInfo, posts each batch
 * through HttpUtil, and then rewrites or deletes the cache according to the status code. File
 * writes are serialized on lock, and buildKey and buildSignedKey derive uid-prefixed MD5
 * signatures from PushConfig credentials.
 */
package cn.jpush.android.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import cn.jpush.android.PushConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {
	private static final String tag;

	/**
	 * Positional table of string constants, used as charset names, JSON keys, file names and log
	 * prefixes; callers index it directly, so entry order matters.
	 */
	static final String[] strings;

	/**
	 * Last address produced by buildUrl; an empty value makes getHost rebuild it from
	 * PushConfig.getReportHost.
	 */
	private static String cachedAddress;

	/**
	 * In-memory copy of the cache file under strings[5]; null means not loaded yet or cleared, and
	 * deleteCacheFile resets it before touching the file.
	 */
	public static JSONObject cachedJson;

	private static String appKey;
	private static String fileSuffix;

	/**
	 * Cap of 204800 bytes (200 × 1024) on the total entry size kept or sent in one pass.
	 */
	private static final int StopCountLimit = 204800;
	/**
	 * Per-batch cap of 20480 bytes (20 × 1024), measured on each entry's encoded JSON text.
	 */
	private static final int BatchCountLimit = 20480;

	static {
		// Fills all 43 slots through decode before the next static block reads strings[1] to build
		// baseUrl.
		String[] decodedStrings = new String[43];
		for (int index = 0; index < decodedStrings.length; index++) {
			decodedStrings[index] = decode("");
		}
		strings = decodedStrings;
		tag = ReportSender.class.getSimpleName();
		cachedAddress = "";
		appKey = decode("");
		fileSuffix = decode("");
	}

	// Strings are stored XOR-masked with a five-value key
	private static String decode(String encoded) {
		// Character j is XORed with key slot j % 5, so index 7 uses slot 2 (18); because XOR
		// undoes itself, the same routine both masks and unmasks.
		char[] decoded = encoded.toCharArray();
		for (int j = 0; j < decoded.length; j++) {
			int key;
			switch (j % 5) {
			case 0:
				key = 59;
				break;
			case 1:
				key = 111;
				break;
			case 2:
				key = 18;
				break;
			case 3:
				key = 61;
				break;
			default:
				key = 89;
				break;
			}
			decoded[j] = (char) (key ^ decoded[j]);
		}
		return new String(decoded).intern();
	}

	/**
	 * Monitor for writeJsonFile, so two threads never interleave writes to the same file.
	 */
	private static Object lock;
	private static final String baseUrl;

	// Single-threaded executor for queued submissions
	private static ExecutorService executor = Executors
			.newSingleThreadExecutor();

	static {
		// Relies on strings and appKey from the earlier static block, which runs first because
		// static initializers execute in textual order.
		baseUrl = strings[1] + appKey;

		cachedJson = null;

		lock = new Object();
	}

	/**
	 * Returns null when PushConfig has no uid (0). Otherwise the result is uid followed by md5(uid
	 * + md5(password)); for uid 42 and inner hash H it is "42" + md5("42" + H).
	 */
	public static String buildKey() {
		long v = PushConfig.getUid();
		if (v == 0) {
			Logger.debug();
			return null;
		} else {
			String s2 = DeviceUtils.md5HexEncoded(PushConfig.getPassword());
			s2 = DeviceUtils.md5HexEncoded(v + s2);

			String key = StringUtil.isEmpty(s2) ? null : (v + "" + s2);
			return key;
		}
	}

	public static String resolveHost(int accessType) {
		try {
			// A DNS lookup of strings[1] decides the host; if resolution throws, the previously
			// built or configured address from getHost is returned instead.
			InetAddress.getByName(strings[1]);
		} catch (Exception ex) {
			Logger.logException();
			return getHost();
		}

		String ret = strings[2] + strings[1] + fileSuffix;
		return ret;
	}

	/**
	 * Adds the strings[3] prefix and the fileSuffix ending only when missing, so passing an
	 * already built address back in returns it unchanged; an empty host returns "" and leaves
	 * cachedAddress as it was.
	 */
	public static String buildUrl(String host) {
		if (StringUtil.isEmpty(host)) {
			Logger.warn();
			return "";
		}

		if (!host.startsWith(strings[3])) {
			host = strings[3] + host;
		}

		cachedAddress = host.endsWith(fileSuffix) ? host : (host + fileSuffix);
		(new StringBuilder(strings[4])).append(cachedAddress);
		Logger.verbose();

		return cachedAddress;
	}

	public static String buildSignedKey(String values, int accessType) {
		if (StringUtil.isEmpty(values)) {
			Logger.debug();
			return null;
		}

		// hash of the gzip-compressed values
		String hash = compressString(values);

		// Same scheme as buildKey, except the MD5 of the gzip-compressed payload is appended
		// before the outer hash, so the key changes with the payload.
		long v = PushConfig.getUid();
		if (v == 0) {
			Logger.debug();
			return null;
		} else {
			String s2 = DeviceUtils.md5HexEncoded(PushConfig.getPassword());
			s2 = DeviceUtils.md5HexEncoded(v + s2 + hash);

			String key = StringUtil.isEmpty(s2) ? null : (v + "" + s2);
			return key;
		}
	}

	// Split the array, walking from its end, into batches of at most ~20KB
	private static ArrayList<JSONArray> splitIntoBatches(JSONArray array, int uncompressedSize) {
		// Returns an empty list for a null or empty array.
		ArrayList<JSONArray> json_array_list = new ArrayList<JSONArray>();
		JSONArray currentArray = new JSONArray();
		if (array == null || array.length() <= 0) {
			return json_array_list;
		}
		int arraySize = array.length();

		int never_cached_data_size = 0;
		int batch_data_size = 0;
		int per_data_size = 0;
		// Walks from the last entry to the first, so the newest appended entries fill the first
		// batches and each batch holds entries in reverse order.
		for (arraySize--; arraySize >= 0; arraySize--) {
			JSONObject j = array.optJSONObject(arraySize);
			if (j == null) {
				continue;
			}

			try {
				// Estimate the size of one entry
				per_data_size = j.toString().getBytes(strings[0]).length;
				// Null entries are skipped, and an entry whose encoding fails is logged and left
				// out.
				never_cached_data_size += per_data_size;

				// Cap at ~200KB: the remaining older entries are dropped
				if (never_cached_data_size > StopCountLimit && arraySize > 1) {
					// Once the running total passes 204800 bytes with more than one index still to
					// go, only the batches already closed are returned; the batch being filled,
					// including this entry, is not.
					if (arraySize > 1) {
						return json_array_list;
					}
					if (arraySize == 1) {
						currentArray.put(j);
						json_array_list.add(currentArray);
						return json_array_list;
					}
				}

				// Example: entries of 8000, 8000 and 8000 bytes give 16000 after two; the third
				// would make 24000 > 20480, so the batch is closed and a new one starts. If the
				// very first entry alone exceeds the limit, an empty batch is added first, and
				// sendCachedReports skips it.
				if (batch_data_size + per_data_size > BatchCountLimit) {
					// Entry does not fit: start a new batch with it
					json_array_list.add(currentArray);
					currentArray = new JSONArray();
					currentArray.put(j);

					batch_data_size = per_data_size;
				} else {
					currentArray.put(j);
					batch_data_size += per_data_size;
				}
			} catch (UnsupportedEncodingException ex) {
				(new StringBuilder()).append(ex.getMessage());
				Logger.error();
			}
		}

		if (currentArray.length() > 0) {
			json_array_list.add(currentArray);
		}
		return json_array_list;
	}

	/**
	 * Reads the whole file with one read into a buffer sized available() + 1, then parses it.
	 * Returns null for an empty name, a null context, a missing or unreadable file, blank content,
	 * or an unsupported charset or invalid JSON.
	 */
	public static JSONObject loadJsonFile(Context context, String fileName) {
		if (fileName == null || fileName.length() <= 0) {
			Logger.debug();
			return null;
		}

		String el = getFileName(fileName);
		if (context == null) {
			(new StringBuilder(strings[20])).append(el);
			Logger.debug();
			return null;
		}

		JSONObject jsonObject = null;
		FileInputStream fileInputStream = null;
		byte[] buffer;

		try {
			fileInputStream = context.openFileInput(fileName);
			buffer = new byte[fileInputStream.available() + 1];
			fileInputStream.read(buffer);
		} catch (FileNotFoundException ex) {
			(new StringBuilder(strings[25])).append(el).append(strings[23])
					.append(ex.getMessage());
			Logger.debug();
			return null;
		} catch (IOException ex) {
			(new StringBuilder(strings[21])).append(el).append(strings[26])
					.append(ex.getMessage());
			Logger.debug();
			return null;
		} finally {
			// Runs on every path, including the early returns in the catch blocks.
			closeQuietly(fileInputStream);
		}

		try {
			String json = new String(buffer, strings[0]);
			if (StringUtil.isEmpty(json)) {
				(new StringBuilder()).append(el).append(strings[24]);
				Logger.debug();
				return null;
			}

			jsonObject = new JSONObject(json);
		} catch (UnsupportedEncodingException ex) {
			(new StringBuilder(strings[22])).append(el).append(strings[26])
					.append(ex.getMessage());
			Logger.debug();
		} catch (JSONException ex) {
			(new StringBuilder(strings[19])).append(el).append(strings[18])
					.append(ex.getMessage());
			Logger.debug();
		}

		return jsonObject;
	}

	/**
	 * Blanks the file named by strings[16], then clears both the in-memory and on-disk report
	 * cache.
	 */
	public static void clearCache(Context context) {
		Logger.debug();

		// Empty the first file, then drop the cache file
		writeJsonFile(context, strings[16], null);
		deleteCacheFile(context);
	}

	// Cap the cache at ~200KB by deleting the oldest entries
	public static void trimCache(Context context, int batchSize) {
		// A null cachedJson means nothing to trim.
		JSONObject json = cachedJson;
		if (json != null) {
			if (batchSize >= StopCountLimit) {
				deleteCacheFile(context);
			} else {
				int cacheSize;
				try {
					cacheSize = json.toString()
							.getBytes(strings[13]).length;
				} catch (UnsupportedEncodingException ex) {
					cacheSize = 0;
				}
				// Example: a cache of 200000 bytes plus a 10000-byte batch exceeds the cap by
				// 5200; with entries of 3000, 3000 and 4000 bytes, the first two are dropped
				// (running sums 0 and 3000 are below 5200) and the third is kept.
				int exceededSize = batchSize + cacheSize - StopCountLimit;
				if (exceededSize > 0) {
					// Delete oldest entries from the array
					JSONArray oldArray = json.optJSONArray(strings[6]);
					if (oldArray != null && oldArray.length() > 0) {
						try {
							JSONArray newArray = new JSONArray();
							int oldArrayLength = oldArray.length();
							int sizeDeleted = 0;
							JSONObject data;

							for (int i = 0; i < oldArrayLength; i++) {
								data = oldArray.getJSONObject(i);
								if (data != null) {
									// Drop the oldest entries
									if (sizeDeleted >= exceededSize) {
										// The check happens before the entry's size is added, so
										// an entry is dropped while the bytes removed so far are
										// still below the excess.
										newArray.put(data);
									}

									sizeDeleted += data.toString()
											.getBytes(strings[13]).length;
								}
							}

							// If every entry was dropped, the cache becomes null and the file is
							// written empty; a JSON or encoding error during the walk leaves the
							// cache untouched.
							if (newArray.length() > 0) {
								json.put(strings[6], newArray);
							} else {
								json = null;
							}
							cachedJson = json;
							writeJsonFile(context, strings[5], json);
						} catch (JSONException ex) {
						} catch (UnsupportedEncodingException ex) {
						}
					}
				}
			}
		}
	}

	/**
	 * A null context or an empty array is only logged; otherwise sending runs on the executor, one
	 * task at a time, off the caller's thread.
	 */
	public static void submitArray(Context context, JSONArray array) {
		if (context == null) {
			Logger.debug();
		} else if (array == null || array.length() <= 0) {
			Logger.debug();
		} else
			executor.execute((new SendTask(context, array)));
	}

	/**
	 * Posts the array directly, without the file cache. The callback, if present, receives 0 only
	 * for HTTP 200 and -1 for bad input, JSON or device-info failures, or any other status.
	 */
	public static void sendReport(Context context, JSONArray array,
			SendCallback callback) {
		Logger.verbose();

		JSONObject json = new JSONObject();
		if (context == null || array == null || array.length() <= 0) {
			(new StringBuilder(strings[11])).append(context)
					.append(strings[8]).append(array);
			Logger.warn();
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}

		try {
			(new StringBuilder(strings[9])).append(array.toString()
					.getBytes(strings[13]).length);
			Logger.debug();
		} catch (UnsupportedEncodingException ex) {
		}
		try {
			json.put(strings[6], array);
		} catch (JSONException ex) {
			(new StringBuilder(strings[7])).append(ex);
			Logger.debug();
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}

		try {
			// False means the uid or app key is missing, so nothing is posted.
			if (!addDeviceInfo(json, context)) {
				if (callback != null) {
					callback.onResult(-1);
				}
				return;
			}
		} catch (Exception ex) {
			(new StringBuilder(strings[12])).append(ex);
			Logger.debug();
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}

		try {
			(new StringBuilder(strings[10])).append(json.toString(1));
			Logger.info();
		} catch (JSONException ex1) {
			(new StringBuilder(strings[10])).append(json.toString());
			Logger.info();
		}
		int status = HttpUtil.postData(context, json, true);
		if (callback != null) {
			callback.onResult(status == 200 ? 0 : -1);
		}
	}

	public static void submit(Context context, JSONObject jsonObj) {
		// No check here, handled in submitArray
		JSONArray array = new JSONArray();
		array.put(jsonObj);
		submitArray(context, array);
	}

	/**
	 * Persists every unsent batch, the current one included, so it can be retried later. json is
	 * the request object, so fields added by addDeviceInfo are stored too.
	 */
	private static void flushBatches(Context context, JSONObject json,
			ArrayList<JSONArray> batches) {
		// Persist json data
		if (batches.size() <= 0) {
			// With no batches left the file is cleared here; the merge below still stores an empty
			// array under strings[6].
			deleteCacheFile(context);
		}

		// Merge and persist in a new array
		JSONArray mergedArray = new JSONArray();
		int arrayCount = batches.size();

		for (int i = 0; i < arrayCount; i++) {
			JSONArray array = batches.get(i);
			for (int j = 0; j < array.length(); j++) {
				if (array.optJSONObject(j) != null) {
					mergedArray.put(array.optJSONObject(j));
				}
			}
		}

		try {
			json.put(strings[6], mergedArray);
		} catch (JSONException ex) {
		}

		cachedJson = json;
		writeJsonFile(context, strings[5], json);
	}

	/**
	 * Mutates the caller's remaining list, so later calls in the same send loop see the shorter
	 * list. With a single batch left, the whole cache is dropped; with a null array and several
	 * batches, nothing changes.
	 */
	static void removeSentBatch(Context context, JSONObject json,
			JSONArray array, ArrayList<JSONArray> batches) {
		if (batches.size() == 1) {
			deleteCacheFile(context);
		} else if (array != null && batches.size() > 1) {
			// Remove the batch from the list stored in the cache
			batches.remove(array);

			// Merge and put back in a new array
			JSONArray mergedArray = new JSONArray();
			int arrayCount = batches.size();

			for (int i = 0; i < arrayCount; i++) {
				JSONArray array1 = batches.get(i);
				for (int j = 0; j < array1.length(); j++) {
					if (array1.optJSONObject(j) != null) {
						mergedArray.put(array1.optJSONObject(j));
					}
				}
			}

			try {
				json.put(strings[6], mergedArray);
			} catch (JSONException ex) {
			}

			cachedJson = json;
			writeJsonFile(context, strings[5], json);
		}
	}

	/**
	 * Accepts null and swallows IOException, so a failed close never replaces the result of the
	 * code that opened the stream.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			// ignore
		}
	}

	/**
	 * Replaces the file's contents in MODE_PRIVATE. A null json writes an empty string, which
	 * truncates the file. Returns true only when the write itself succeeded.
	 */
	public static boolean writeJsonFile(Context context, String fileName,
			JSONObject json) {
		if (StringUtil.isEmpty(fileName)) {
			Logger.debug();
			return false;
		}

		String fn = getFileName(fileName);
		if (context == null) {
			(new StringBuilder(strings[30])).append(fn);
			Logger.debug();
			return false;
		}

		synchronized (lock) {
			String jsonString = "";

			if (json != null) {
				jsonString = json.toString();

				// pretty print file contents for debug
				if (fileName.equals(strings[5])) {
					try {
						(new StringBuilder(strings[27])).append(
								json.toString(1));
						Logger.verbose();
					} catch (Exception e) {
						Logger.logException();
					}
				}
			}

			FileOutputStream fileOutputStream = null;

			try {
				fileOutputStream = context.openFileOutput(fileName,
						Context.MODE_PRIVATE);
				fileOutputStream.write(jsonString.getBytes(strings[0]));
				return true;
			} catch (FileNotFoundException ex) {
				(new StringBuilder(strings[25])).append(fn)
						.append(strings[28]).append(ex.getMessage());
				Logger.debug();
			} catch (UnsupportedEncodingException ex) {
				(new StringBuilder(strings[22])).append(fn)
						.append(strings[32]).append(ex.getMessage());
				Logger.debug();
			} catch (IOException ex) {
				(new StringBuilder(strings[31])).append(fn)
						.append(strings[32]).append(ex.getMessage());
				Logger.debug();
			} catch (NullPointerException ex) {
				(new StringBuilder(strings[33])).append(fn)
						.append(strings[29]).append(ex.getMessage());
				Logger.debug();
			} finally {
				closeQuietly(fileOutputStream);
			}
		}
		return false;
	}

	/**
	 * Fills an empty strings[36] field, the uid, the app key and a constant pair. It returns false
	 * as soon as the uid is 0 or the app key is empty, leaving the earlier fields in json, and
	 * lets JSONException reach the caller.
	 */
	private static boolean addDeviceInfo(JSONObject json, Context context)
			throws JSONException {
		json.put(strings[36], "");
		long longkey = PushConfig.getUid();
		if (longkey == 0) {
			Logger.error();
			return false;
		}
		json.put(strings[38], longkey);

		String appKey = DeviceUtils.getAppKey(context);
		if (StringUtil.isEmpty(appKey)) {
			Logger.error();
			return false;
		}
		json.put(strings[37], appKey);

		json.put(strings[34], strings[35]);

		return true;
	}

	/**
	 * Builds the address lazily; if the configured report host is empty too, the result stays "".
	 */
	private static String getHost() {
		if (StringUtil.isEmpty(cachedAddress)) {
			buildUrl(PushConfig.getReportHost());
		}
		return cachedAddress;
	}

	private static void deleteCacheFile(Context context) {
		cachedJson = null;

		// Truncating through writeJsonFile comes first, and Context.deleteFile is tried only when
		// that write fails. A null context reaches deleteFile and its exception is caught below.
		if (!writeJsonFile(context, strings[5], null)) {
			try {
				if (context.deleteFile(getFileName(strings[5]))) {
					(new StringBuilder(strings[41])).append(
							getFileName(strings[5]));
					Logger.error();
				}
			} catch (IllegalArgumentException ex) {
				(new StringBuilder(strings[42])).append(ex
						.getMessage());
				Logger.error();
			} catch (Exception ex) {
				(new StringBuilder(strings[42])).append(ex
						.getMessage());
				Logger.error();
			}
		}
	}

	// Append the entries to the cache, then send the cache batch by batch
	static void sendCachedReports(Context context, JSONArray array) {
		// i counts batches across the send loop.
		int i = 0;
		String fileName = strings[5];
		// Loads the file only on first use; afterwards the in-memory copy is authoritative.
		if (cachedJson == null) {
			cachedJson = loadJsonFile(context, fileName);
		}
		JSONObject json = cachedJson;
		if (json == null) {
			json = new JSONObject();
		}
		JSONArray cachedArray = json.optJSONArray(strings[6]);
		if (cachedArray == null) {
			cachedArray = new JSONArray();
		}
		try {
			if (array != null && array.length() > 0) {
				for (int j = 0; j < array.length(); j++) {
					cachedArray.put(array.get(j));
				}
			}
			// When offline, the merged array is saved and nothing is posted. A JSON error while
			// appending skips this check and goes straight to sending what was appended.
			if (!DeviceUtils.isNetworkConnected(context)) {
				// Keep the entries until they can be sent
				json.put(strings[6], cachedArray);
				writeJsonFile(context, strings[5], json);
				return;
			}
		} catch (JSONException ex) {
		}

		if (cachedArray.length() > 0) {
			// The second argument is not read by splitIntoBatches; its size limits are fixed by
			// the constants.
			ArrayList<JSONArray> batches = splitIntoBatches(cachedArray, BatchCountLimit);
			ArrayList<JSONArray> remaining = new ArrayList<JSONArray>();
			remaining.addAll(batches);
			try {
				(new StringBuilder(strings[9])).append(cachedArray.toString()
						.getBytes(strings[13]).length);
				Logger.debug();
			} catch (UnsupportedEncodingException ex) {
			}
			(new StringBuilder(strings[40])).append(batches.size())
					.append(strings[39]);
			Logger.debug();

			boolean stopSending = false;
			// stopSending is checked at the top of the next iteration, so a 401 ends the loop
			// right after the cache is wiped.
			for (; i < batches.size(); i++) {
				JSONArray batch = batches.get(i);
				if (stopSending) {
					return;
				}
				if (batch.length() <= 0) {
					remaining.remove(batch);
				} else {
					try {
						json.put(strings[6], batch);
					} catch (JSONException ex) {
						(new StringBuilder(strings[7])).append(ex);
						Logger.debug();
						removeSentBatch(context, json, batch, remaining);
						continue;
					}

					try {
						if (!addDeviceInfo(json, context)) {
							flushBatches(context, json, remaining);
							return;
						}
					} catch (Exception ex) {
						(new StringBuilder(strings[12])).append(ex);
						Logger.debug();
						flushBatches(context, json, remaining);
						return;
					}

					if (json != null) {
						try {
							(new StringBuilder(strings[10])).append(json.toString(1));
							Logger.info();
						} catch (JSONException ex) {
							(new StringBuilder(strings[10])).append(json.toString());
							Logger.info();
						}
					}

					// break only leaves the switch, so the loop continues with the next batch.
					// Example with three batches: 200 removes the first and rewrites two; 500
					// rewrites those two unchanged; a final 200 removes one more and rewrites the
					// rest. Codes not listed leave the cache as it is.
					switch (HttpUtil.postData(context, json, true)) {
					case -5:
					case -4:
					case -3:
					case -2:
						removeSentBatch(context, json, batch, remaining);
						break;
					case -1:
					case 404:
					case 429:
					case 500:
						flushBatches(context, json, remaining);
						break;
					case 200:
						removeSentBatch(context, json, batch, remaining);
						break;
					case 401:
						deleteCacheFile(context);
						stopSending = true;
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Sends one entry at once, bypassing the cache and executor. Every exception is swallowed, and
	 * a non-200 result is not retried or stored.
	 */
	public static void reportOne(Context context, JSONObject json) {
		try {
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(json);

			JSONObject params = new JSONObject();
			params.put(strings[6], jsonArray);

			if (addDeviceInfo(params, context)) {
				int statusCode;

				(new StringBuilder(strings[17])).append(json.toString());
				Logger.debug();

				statusCode = HttpUtil.postData(context, params, true);
				if (statusCode == 200)
					Logger.debug();
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Refreshes cachedAddress first, then compares exactly and case-sensitively; false if either
	 * side is empty.
	 */
	public static boolean matchesHost(String host) {
		cachedAddress = getHost();
		boolean ret = false;

		if (!StringUtil.isEmpty(host) && !StringUtil.isEmpty(cachedAddress)) {
			ret = host.equals(cachedAddress);
		}
		return ret;
	}

	public static String encodeString(String s) {
		String ret = null;
		try {
			// Flags 10 are Base64.URL_SAFE (8) | Base64.NO_WRAP (2); any failure, including a null
			// input, yields null.
			ret = android.util.Base64.encodeToString(s.getBytes(), 10);
		} catch (Exception ex) {
			Logger.error();
		}
		return ret;
	}

	/**
	 * Updates memory and file together so the two stay in step.
	 */
	static void saveCache(Context context, JSONObject json) {
		cachedJson = json;
		writeJsonFile(context, strings[5], json);
	}

	private static String compressString(String s) {
		String encodedSrc = null;
		try {
			byte[] s1Bytes = s.getBytes(strings[0]);

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			OutputStream gos = new GZIPOutputStream(os);
			gos.write(s1Bytes);
			// Closing the gzip stream writes its trailer; it must happen before toByteArray, or
			// the hash would cover incomplete data.
			gos.close();

			byte[] s2bytes = os.toByteArray();
			os.close();

			// Returns the MD5 hex of the compressed bytes, or null if encoding or compression
			// fails.
			encodedSrc = DeviceUtils.md5Hex(s2bytes);
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return encodedSrc;
	}

	private static String getFileName(String fileName) {
		if (StringUtil.isEmpty(fileName)) {
			Logger.debug();
			return null;
		}

		// Maps the cache file to the strings[15] name and any other name to strings[14]; the
		// result is used in log text and by deleteCacheFile.
		return fileName.equals(strings[5]) ? strings[15]
				: strings[14];
	}
}
