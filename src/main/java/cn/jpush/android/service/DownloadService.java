package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.util.HttpUtil;
import cn.jpush.android.util.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the files of file messages (URL to local path); what could not be fetched waits for
 * the network to come back.
 */
public class DownloadService extends Service {
	private static final Map<String, String> pending = new ConcurrentHashMap<String, String>();

	/** Queues a file and starts the downloads. */
	public static void enqueue(Context context, String url, String path) {
		pending.put(url, path);
		start(context);
	}

	/** True while downloads wait. */
	public static boolean hasPending() {
		return !pending.isEmpty();
	}

	/** Starts (or resumes) the waiting downloads. */
	public static void start(Context context) {
		context.startService(new Intent(context, DownloadService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Map.Entry<String, String> e : pending.entrySet()) {
					byte[] bytes = HttpUtil.fetchBytes(e.getKey(), 5, 5000L, 0);
					if (bytes == null) {
						continue;
					}
					try (FileOutputStream out = new FileOutputStream(e.getValue())) {
						out.write(bytes);
						pending.remove(e.getKey());
					} catch (IOException ex) {
						Logger.warn("DownloadService", "cannot save " + e.getValue() + ": " + ex);
					}
				}
				stopSelf();
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
