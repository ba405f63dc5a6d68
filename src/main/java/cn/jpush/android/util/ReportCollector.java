/*
 * Collects per-event statistics in a local stats database and uploads them as a single JSON
 * report. recordEvent merges each event into a row keyed by network type, event id, app key and
 * local IP, adding to its counters and timing buckets. uploadAll then packs every row into basic
 * and full arrays, passes the report to ReportSender and deletes all rows. The three database
 * methods are synchronized on the class, so recording never interleaves with an upload or a
 * cleanup.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.database.Cursor;

import cn.jpush.android.PushConfig;
import cn.jpush.android.data.StatsDatabase;
import cn.jpush.android.data.StatsRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportCollector {

	/**
	 * Holds the five fields that every record carries. toFullJson repeats them and adds the bucket
	 * counters.
	 */
	private static JSONObject toBasicJson(StatsRecord record) {
		JSONObject json = new JSONObject();
		try {
			json.put(strings[3], record.getNetworkType());
			json.put(strings[2], record.getAppKey());
			json.put(strings[0], record.getLocalIp());
			json.put(strings[1], record.getEventId());
			json.put(strings[4], record.getCount());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private static JSONObject toFullJson(StatsRecord record) {
		JSONObject json = new JSONObject();
		try {
			json.put(strings[3], record.getNetworkType());
			json.put(strings[2], record.getAppKey());
			json.put(strings[0], record.getLocalIp());
			json.put(strings[1], record.getEventId());
			json.put(strings[4], record.getCount());

			// The fast, medium and slow counters are nested in their own object under strings[7].
			JSONObject extra = new JSONObject();
			extra.put(strings[8], record.getFastCount());
			extra.put(strings[6], record.getMediumCount());
			extra.put(strings[5], record.getSlowCount());
			json.put(strings[7], extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static void uploadAll(Context context) {
		if (null != context) {
			uploadRecords(context);
			// Runs after the upload attempt, so rows already collected are not sent again by the
			// next upload.
			cleanupRecords(context);
		}
	}

	private synchronized static void uploadRecords(Context context) {
		// When reporting is off, nothing is read or sent, but uploadAll still deletes the stored
		// rows.
		if (PushConfig.isReportEnabled()) {
			JSONObject json = new JSONObject();
			StatsDatabase db = StatsDatabase.getInstance(context);
			Cursor cursor = null;
			try {
				json.put(strings[17], PushConfig.getBasicInfo());
				json.put(strings[10], strings[16]);
				json.put(strings[9],
						new SimpleDateFormat(strings[14])
								.format(new Date(PushConfig.getReportTime())));

				if (!db.open(false)) {
					Logger.error();
				} else {
					json.put(strings[12], db.countRecords(true));
					json.put(strings[15], db.countRecords(false));

					JSONArray jsonArray = new JSONArray();
					cursor = db.queryBasicRecords();
					if (null != cursor) {
						StatsRecord sr;
						// The row is read before moveToNext, so the cursor must already sit on its
						// first row. Rows with no record or an empty key are logged and left out.
						do {
							sr = db.readRecord(cursor);
							if (null == sr || StringUtil.isEmpty(sr.getKey())) {
								Logger.debug();
							} else {
								jsonArray.put(toBasicJson(sr));
							}
						} while (cursor.moveToNext());
						cursor.close();
					}
					json.put(strings[13], jsonArray);

					jsonArray = new JSONArray();
					cursor = db.queryFullRecords();
					if (null != cursor) {
						StatsRecord sr;
						do {
							sr = db.readRecord(cursor);
							if (null == sr || StringUtil.isEmpty(sr.getKey())) {
								Logger.debug();
							} else {
								jsonArray.put(toFullJson(sr));
							}
						} while (cursor.moveToNext());
						cursor.close();
					}
					json.put(strings[11], jsonArray);

					db.close();

					// Reached only when the database opened and both arrays were built. A
					// JSONException or any other failure is logged, and nothing is sent.
					ReportSender.submit(context, json);
				}
			} catch (JSONException e) {
				Logger.error();
				e.printStackTrace();
			} catch (Exception e) {
				Logger.error();
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}
				if (null != db) {
					db.close();
				}
			}
		}
	}

	private synchronized static void cleanupRecords(Context context) {
		StatsDatabase db = StatsDatabase.getInstance(context);
		if (null != db) {
			db.open(true);
			db.deleteAll();
			db.close();
		}
	}

	public synchronized static void recordEvent(Context context, int eventId, long errorCode,
			int count) {
		Logger.info();

		String networkType = DeviceUtils.getNetworkType(context);
		String appKey = null == PushConfig.getAppKey() ? "" : PushConfig.getAppKey();
		String localIp = DeviceUtils.getLocalIpAddress();
		String key = networkType + "" + eventId + "" + appKey + ""
				+ localIp;
		new StringBuilder(strings[21]).append(key).append(strings[22]).append(errorCode);
		Logger.debug();
		final long SECONDS_1 = 1 * 1000;
		final long SECONDS_3 = 3 * 1000;
		int maxMillis = 0;
		int midMillis = 0;
		int minMillis = 0;
		// With count 0, errorCode is put into one timing bucket. Up to 1000 sets maxMillis, above
		// 1000 up to 3000 sets midMillis, and above 3000 sets minMillis. For example, 2500 gives
		// 0, 1, 0. Any other count leaves all three at 0.
		if (count == 0) {
			maxMillis = errorCode > SECONDS_1 ? 0 : 1;
			midMillis = (errorCode > SECONDS_1 && errorCode <= SECONDS_3) ? 1 : 0;
			minMillis = errorCode > SECONDS_3 ? 1 : 0;
		}
		StatsDatabase db = StatsDatabase.getInstance(context);
		if (null != db) {
			if (!db.open(true)) {
				Logger.error();
			} else {
				if (db.contains(key)) {
					new StringBuilder(strings[18]).append(key).append(strings[19]);
					Logger.info();
					Cursor cur = null;
					try {
						cur = db.query(key);
						if (null == cur) {
							Logger.warn();
						}
						StatsRecord sr = db.readRecord(cur);
						if (null != sr) {
							// Adds count to the result total, one to the event count and each
							// bucket flag to its counter. The local IP is read again here rather
							// than taken from the key.
							db.update(key, networkType, appKey, DeviceUtils.getLocalIpAddress(), eventId + "",
									sr.getResultTotal() + count, sr.getCount() + 1, sr.getFastCount() + maxMillis,
									sr.getMediumCount() + midMillis, sr.getSlowCount() + minMillis,
									sr.getExtraCount() + 0);
						} else {
							Logger.warn();
						}
					} catch (Exception e) {
						// a failed update leaves the stored record unchanged
					} finally {
						if (null != cur) {
							cur.close();
						}
					}
				} else {
					new StringBuilder(strings[18]).append(key).append(strings[20]);
					Logger.info();
					// A new row starts with event count 1, result total equal to count and extra
					// count 0.
					db.insert(key, networkType, appKey, DeviceUtils.getLocalIpAddress(), eventId + "", count, 1,
							maxMillis, midMillis, minMillis, 0);
				}
				db.close();
			}
		}
	}

	private static final String strings[];

	static {
		String ss[] = new String[23];
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int k = 0;
			// each character is xor-ed with a key that repeats every five positions
			do {
				int key;
				switch (k % 5) {
				case 0:
					key = 81;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 99;
					break;
				default:
					key = 20;
					break;
				}
				chars[k] = (char) (key ^ chars[k]);
				k++;
			} while (k < chars.length);
			ss[n] = new String(chars).intern();
		}
		strings = ss;
	}

}
