package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.JPushCore;
import cn.jpush.android.PushConfig;
import cn.jpush.android.dispatch.ConnectionController;
import cn.jpush.android.dispatch.RequestSender;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push connection: connects to the push server ({@link PushConfig#getServer()}), logs the
 * device in, then reads the server's frames until the connection ends. Its events go to the
 * handler as messages whose obj is the ticket: {@link #CONNECTED}, {@link #CONNECT_ERROR} (arg1 the
 * code), {@link #DISCONNECTED} and {@link #SERVER_REPLY} (a heartbeat was answered).
 */
public class ConnectTask implements Runnable {
	public static final int CONNECTED = 1007;
	public static final int CONNECT_ERROR = 1008;
	public static final int DISCONNECTED = 1009;
	public static final int SERVER_REPLY = 1010;
	/** Seconds between the heartbeats a connection sends by itself. */
	static final int HEARTBEAT_SECONDS = 30;
	private static final String TAG = "ConnectTask";

	/** The open connection's ticket, 0 when none. */
	public static final AtomicLong ticket = new AtomicLong(0L);
	/** True when no connection is open or being opened. */
	public static final AtomicBoolean closed = new AtomicBoolean(true);

	private final Context context;
	private final Handler handler;
	private final boolean sendsHeartbeats;
	private volatile long myTicket;

	/**
	 * @param sendsHeartbeats true when the connection keeps itself alive with a heartbeat every
	 *                        30 s of silence; false when its owner (PushService) sends them
	 */
	public ConnectTask(Context context, Handler handler, boolean sendsHeartbeats) {
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.sendsHeartbeats = sendsHeartbeats;
		closed.set(false);
	}

	@Override
	public void run() {
		String server = PushConfig.getServer();
		int colon = server.lastIndexOf(':');
		long t;
		try {
			t = PushProtocol.open(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)),
					sendsHeartbeats ? HEARTBEAT_SECONDS * 1000 : 0);
		} catch (IOException | RuntimeException e) {
			Logger.warn(TAG, "cannot reach the push server " + server + ": " + e);
			closed.set(true);
			handler.sendMessage(handler.obtainMessage(CONNECT_ERROR, -1, 0, 0L));
			return;
		}
		myTicket = t;
		try {
			PushProtocol.login(t, DeviceUtils.getDeviceIdentifier(context), JPushCore.appKey);
			ticket.set(t);
			JSONObject login = new JSONObject(PushProtocol.read(t).text());
			int code = login.optInt("code", -1);
			if (code != 0) {
				ConnectionController.setBlocked(true);
				handler.sendMessage(handler.obtainMessage(CONNECT_ERROR, code, 0, t));
				return;
			}
			PushConfig.setRegistration(context, login.optLong("uid"), login.optInt("sid"),
					login.optString("regid"), JPushCore.appKey);
			handler.sendMessage(handler.obtainMessage(CONNECTED, t));
			RequestSender.flush(t);
			boolean waiting = false;
			while (true) {
				PushProtocol.Frame frame;
				try {
					frame = PushProtocol.read(t);
				} catch (SocketTimeoutException e) {
					if (waiting) {
						// no answer to the last heartbeat either: the connection is dead
						break;
					}
					PushProtocol.HbJPush(t, PushConfig.getUid(), PushConfig.getSid(), PushConfig.getHeartbeatSeq(),
							ConnectionController.getHeartbeatCode());
					waiting = true;
					continue;
				}
				waiting = false;
				if (frame.command == PushProtocol.HEARTBEAT) {
					handler.sendMessage(handler.obtainMessage(SERVER_REPLY, t));
				} else if (frame.command == PushProtocol.REQUEST) {
					RequestSender.onReply(frame.requestId, new JSONObject(frame.text()).optInt("code", -1));
				}
			}
		} catch (IOException | JSONException e) {
			Logger.info(TAG, "push connection " + t + " ended: " + e);
		} finally {
			PushProtocol.close(t);
			ticket.compareAndSet(t, 0L);
			closed.set(true);
			handler.sendMessage(handler.obtainMessage(DISCONNECTED, t));
		}
	}

	public void close() {
		PushProtocol.close(myTicket);
	}
}
