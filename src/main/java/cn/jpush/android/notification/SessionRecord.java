package cn.jpush.android.notification;

/** How long one page stayed open, in seconds. */
public class SessionRecord {
	public String key;
	public long duration;

	public SessionRecord(String key, long duration) {
		this.key = key;
		this.duration = duration;
	}
}
