package cn.jpush.android.notification;

import java.util.Set;

/**
 * Told, on the main thread, how setting an alias and tags ended: 0 stored by the push server,
 * 6002 no answer in time.
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
