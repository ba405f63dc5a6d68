/*
 * Keeps the SDK's connection statistics in one SQLite table through a single shared helper.
 * Callers get the instance and must call open before anything else, because every query and write
 * uses the db field that open sets. close drops that field. Rows are keyed by the key column:
 * callers check contains, then insert a new row or update the existing one. readRecord turns rows
 * back into StatsRecord, and the basic and full queries split rows by whether they hold timings.
 */
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's connection statistics: one row per network, event, app key and address, with the
 * number of events and how many were fast (under 1 s), medium (1-3 s) or slow.
 */
public class StatsDatabase extends SQLiteOpenHelper {
	private static final String TABLE = "stats";
	/**
	 * One helper per process, made lazily under the class lock in getInstance.
	 */
	private static StatsDatabase instance;
	/**
	 * Null until open succeeds and again after close; all the query and write methods need it set.
	 */
	private SQLiteDatabase db;

	private StatsDatabase(Context context) {
		// Schema version 1 in the file jpush_stats.db.
		super(context, "jpush_stats.db", null, 1);
	}

	public static synchronized StatsDatabase getInstance(Context context) {
		if (instance == null) {
			// Built from the application context so the shared instance does not keep the caller's
			// context alive.
			instance = new StatsDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// key is the primary key, so a second insert with the same key is refused. Use update for
		// an existing row.
		database.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, net TEXT, appkey TEXT, ip TEXT,"
				+ " event TEXT, total INTEGER, count INTEGER, fast INTEGER, mid INTEGER, slow INTEGER, extra INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	/**
	 * Any failure to open is caught and returned as false. In that case db keeps whatever it held
	 * before.
	 */
	public synchronized boolean open(boolean writable) {
		try {
			db = writable ? getWritableDatabase() : getReadableDatabase();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public synchronized void close() {
		// The field is cleared before the helper closes the database, so open must run again
		// before the next query.
		db = null;
		super.close();
	}

	public void deleteAll() {
		db.delete(TABLE, null, null);
	}

	/** With {@code events} the number of events counted, otherwise the number of rows. */
	public long countRecords(boolean events) {
		// COUNT(*) always yields one row. SUM yields one row too, which is NULL when the table is
		// empty.
		Cursor c = db.rawQuery(events ? "SELECT SUM(count) FROM " + TABLE : "SELECT COUNT(*) FROM " + TABLE, null);
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	/** Rows without timings. */
	public Cursor queryBasicRecords() {
		// A row with fast, mid and slow all 0 counts as basic. For example, 0+0+0 is basic and
		// 2+1+0 is full.
		return db.query(TABLE, null, "fast + mid + slow = 0", null, null, null, null);
	}

	/** Rows with timings. */
	public Cursor queryFullRecords() {
		return db.query(TABLE, null, "fast + mid + slow > 0", null, null, null, null);
	}

	public Cursor query(String key) {
		// The key is bound as an argument, not joined into the SQL.
		return db.query(TABLE, null, "key = ?", new String[]{key}, null, null, null);
	}

	public boolean contains(String key) {
		Cursor c = query(key);
		try {
			// The cursor is closed even on failure; only the row count is needed.
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	/** The row under the cursor (its first row when it was not moved yet), or null when none. */
	public StatsRecord readRecord(Cursor c) {
		// A cursor before its first row is moved to it, and an empty one returns null. A cursor
		// past its last row returns null. Otherwise the current row is read without moving.
		if (c == null || (c.isBeforeFirst() && !c.moveToFirst()) || c.isAfterLast()) {
			return null;
		}
		StatsRecord r = new StatsRecord();
		r.key = c.getString(c.getColumnIndex("key"));
		r.networkType = c.getString(c.getColumnIndex("net"));
		r.appKey = c.getString(c.getColumnIndex("appkey"));
		r.localIp = c.getString(c.getColumnIndex("ip"));
		r.eventId = c.getString(c.getColumnIndex("event"));
		r.resultTotal = c.getInt(c.getColumnIndex("total"));
		r.count = c.getInt(c.getColumnIndex("count"));
		r.fastCount = c.getInt(c.getColumnIndex("fast"));
		r.mediumCount = c.getInt(c.getColumnIndex("mid"));
		r.slowCount = c.getInt(c.getColumnIndex("slow"));
		r.extraCount = c.getInt(c.getColumnIndex("extra"));
		return r;
	}

	private static ContentValues values(String key, String net, String appKey, String ip, String eventId, int total,
			int count, int fast, int mid, int slow, int extra) {
		ContentValues v = new ContentValues();
		v.put("key", key);
		v.put("net", net);
		v.put("appkey", appKey);
		v.put("ip", ip);
		v.put("event", eventId);
		v.put("total", total);
		v.put("count", count);
		v.put("fast", fast);
		v.put("mid", mid);
		v.put("slow", slow);
		v.put("extra", extra);
		return v;
	}

	public void insert(String key, String net, String appKey, String ip, String eventId, int total, int count,
			int fast, int mid, int slow, int extra) {
		// insert and update take the same eleven columns in the same order, both built by values.
		db.insert(TABLE, null, values(key, net, appKey, ip, eventId, total, count, fast, mid, slow, extra));
	}

	public void update(String key, String net, String appKey, String ip, String eventId, int total, int count,
			int fast, int mid, int slow, int extra) {
		// Only the row whose key matches is changed; no row is added when none matches.
		db.update(TABLE, values(key, net, appKey, ip, eventId, total, count, fast, mid, slow, extra), "key = ?",
				new String[]{key});
	}
}
