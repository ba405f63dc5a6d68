/*
 * Holds one statistics row for reading. The fields are package-private so
 * StatsDatabase.readRecord, in the same package, can fill them, and code in other packages sees
 * them only through the getters.
 */
package cn.jpush.android.data;

/** One row of the SDK's connection statistics. */
public class StatsRecord {
	String key;
	String networkType;
	String appKey;
	String localIp;
	String eventId;
	int resultTotal;
	int count;
	int fastCount;
	int mediumCount;
	int slowCount;
	int extraCount;

	public String getKey() {
		return key;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getLocalIp() {
		return localIp;
	}

	public String getEventId() {
		return eventId;
	}

	public int getResultTotal() {
		return resultTotal;
	}

	public int getCount() {
		return count;
	}

	public int getFastCount() {
		return fastCount;
	}

	public int getMediumCount() {
		return mediumCount;
	}

	public int getSlowCount() {
		return slowCount;
	}

	public int getExtraCount() {
		return extraCount;
	}
}
