/*
 * Runs the Android background service that holds the push connection open and carries out commands
 * sent to it as intents. onStartCommand matches each intent action against entries of the decoded
 * `strings` table and then starts a connection, stops the service, sends a request, or updates
 * local notification and configuration state. A ConnectTask does the connection work on a
 * single-thread executor. Reconnects and heartbeats are timed by messages posted to the
 * ServiceHandler: 1005 for heartbeats, 1011 for reconnects and 1022 after a heartbeat is sent. The
 * static callbacks onConnected, onDisconnected, onServerReply and onHeartbeatFailed update the
 * shared `connected` flag and the instance counters that scheduleRetry and hasTooManyFailures
 * read. onCreate must run before onStartCommand, because it creates the handler and sets
 * `initialized`.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.jpush.android.JPushCore;
import cn.jpush.android.PreferenceBase;
import cn.jpush.android.PushConfig;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.dispatch.ConnectionController;
import cn.jpush.android.dispatch.EventReporter;
import cn.jpush.android.dispatch.IntQueue;
import cn.jpush.android.dispatch.PreferenceStore;
import cn.jpush.android.dispatch.RequestSender;
import cn.jpush.android.notification.CrashHandler;
import cn.jpush.android.notification.NotificationUtil;
import cn.jpush.android.util.AppStatReporter;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ReportCollector;
import cn.jpush.android.util.ReportSender;
import cn.jpush.android.util.StatusReporter;
import cn.jpush.android.util.StringUtil;
import cn.jpush.proto.common.request.PushRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
	/**
	 * Set in onCreate to the id of the thread that created the service.
	 */
	public static long mainThreadId;
	/**
	 * onCreate overwrites this with the result of its init checks; when it is false,
	 * onStartCommand skips all dispatch and only posts message 1003 after 100 ms.
	 */
	private boolean initialized = true;

	/**
	 * Filled once by the static block below and indexed throughout for log text, intent action
	 * names and extra keys.
	 */
	static final String[] strings;
	/**
	 * Set true by onConnected and false by onDisconnected; isRegistered and tryConnect read it
	 * together with ConnectTask.ticket.
	 */
	static boolean connected;
	/**
	 * Decoded in the static block; onServerReply passes it to EventReporter.reportState together
	 * with autoStart and reportEnabled.
	 */
	public static String appKey;
	public static boolean reportEnabled;
	public static boolean autoStart;

	static { // Decode strings
		// Each pass of the state machine below writes one decoded entry into this array at index
		// `cur`.
		String[] decoded = new String[77];
		// `state` starts at -1 so the first pass takes the default branch; each later pass moves
		// it one step forward.
		int cur = 0, state = -1;
		String data = "";
		// Each pass decodes the current `data` in place, stores it, and then chooses the next step
		// from `state`.
		inter_0: while (true) {
			char tokens[] = data.toCharArray();
			int length = tokens.length;
			int i = 0;
			char c, t[] = tokens;
			// 第一个字符总是先解码
			do {
				c = t[i];
				switch (i % 5) {
				case 0:
				case 1:
					c ^= 0xA;
					break;
				case 2:
					c ^= 0x1D;
					break;
				case 3:
					c ^= 0x3A;
					break;
				default:
					c ^= 0x45;
				}
				t[i] = c;
				++i;
			} while (length > i);
			// Interning makes equal decoded strings share one instance; the callers still compare
			// them with equals.
			String result = new String(tokens).intern();
			// Every case stores the result and advances `state` by one; case 75 is the last step
			// and the only one that leaves the loop.
			switch (state) {
			default:
				decoded[cur++] = result;
				data = "";
				state = 0;
				continue;
			case 0:
				decoded[cur++] = result;
				data = "";
				state = 1;
				continue;
			case 1:
				decoded[cur++] = result;
				data = "";
				state = 2;
				continue;
			case 2:
				decoded[cur++] = result;
				data = "";
				state = 3;
				continue;
			case 3:
				decoded[cur++] = result;
				data = "";
				state = 4;
				continue;
			case 4:
				decoded[cur++] = result;
				data = "";
				state = 5;
				continue;
			case 5:
				decoded[cur++] = result;
				data = "";
				state = 6;
				continue;
			case 6:
				decoded[cur++] = result;
				data = "";
				state = 7;
				continue;
			case 7:
				decoded[cur++] = result;
				data = "";
				state = 8;
				continue;
			case 8:
				decoded[cur++] = result;
				data = "";
				state = 9;
				continue;
			case 9:
				decoded[cur++] = result;
				data = "";
				state = 10;
				continue;
			case 10:
				decoded[cur++] = result;
				data = "";
				state = 11;
				continue;
			case 11:
				decoded[cur++] = result;
				data = "";
				state = 12;
				continue;
			case 12:
				decoded[cur++] = result;
				data = "";
				state = 13;
				continue;
			case 13:
				decoded[cur++] = result;
				data = "";
				state = 14;
				continue;
			case 14:
				decoded[cur++] = result;
				data = "";
				state = 15;
				continue;
			case 15:
				decoded[cur++] = result;
				data = "";
				state = 16;
				continue;
			case 16:
				decoded[cur++] = result;
				data = "";
				state = 17;
				continue;
			case 17:
				decoded[cur++] = result;
				data = "";
				state = 18;
				continue;
			case 18:
				decoded[cur++] = result;
				data = "";
				state = 19;
				continue;
			case 19:
				decoded[cur++] = result;
				data = "";
				state = 20;
				continue;
			case 20:
				decoded[cur++] = result;
				data = "";
				state = 21;
				continue;
			case 21:
				decoded[cur++] = result;
				data = "";
				state = 22;
				continue;
			case 22:
				decoded[cur++] = result;
				data = "";
				state = 23;
				continue;
			case 23:
				decoded[cur++] = result;
				data = "";
				state = 24;
				continue;
			case 24:
				decoded[cur++] = result;
				data = "";
				state = 25;
				continue;
			case 25:
				decoded[cur++] = result;
				data = "";
				state = 26;
				continue;
			case 26:
				decoded[cur++] = result;
				data = "";
				state = 27;
				continue;
			case 27:
				decoded[cur++] = result;
				data = "";
				state = 28;
				continue;
			case 28:
				decoded[cur++] = result;
				data = "";
				state = 29;
				continue;
			case 29:
				decoded[cur++] = result;
				data = "";
				state = 30;
				continue;
			case 30:
				decoded[cur++] = result;
				data = "";
				state = 31;
				continue;
			case 31:
				decoded[cur++] = result;
				data = "";
				state = 32;
				continue;
			case 32:
				decoded[cur++] = result;
				data = "";
				state = 33;
				continue;
			case 33:
				decoded[cur++] = result;
				data = "";
				state = 34;
				continue;
			case 34:
				decoded[cur++] = result;
				data = "";
				state = 35;
				continue;
			case 35:
				decoded[cur++] = result;
				data = "";
				state = 36;
				continue;
			case 36:
				decoded[cur++] = result;
				data = "";
				state = 37;
				continue;
			case 37:
				decoded[cur++] = result;
				data = "";
				state = 38;
				continue;
			case 38:
				decoded[cur++] = result;
				data = "";
				state = 39;
				continue;
			case 39:
				decoded[cur++] = result;
				data = "";
				state = 40;
				continue;
			case 40:
				decoded[cur++] = result;
				data = "";
				state = 41;
				continue;
			case 41:
				decoded[cur++] = result;
				data = "";
				state = 42;
				continue;
			case 42:
				decoded[cur++] = result;
				data = "";
				state = 43;
				continue;
			case 43:
				decoded[cur++] = result;
				data = "";
				state = 44;
				continue;
			case 44:
				decoded[cur++] = result;
				data = "";
				state = 45;
				continue;
			case 45:
				decoded[cur++] = result;
				data = "";
				state = 46;
				continue;
			case 46:
				decoded[cur++] = result;
				data = "";
				state = 47;
				continue;
			case 47:
				decoded[cur++] = result;
				data = "";
				state = 48;
				continue;
			case 48:
				decoded[cur++] = result;
				data = "";
				state = 49;
				continue;
			case 49:
				decoded[cur++] = result;
				data = "";
				state = 50;
				continue;
			case 50:
				decoded[cur++] = result;
				data = "";
				state = 51;
				continue;
			case 51:
				decoded[cur++] = result;
				data = "";
				state = 52;
				continue;
			case 52:
				decoded[cur++] = result;
				data = "";
				state = 53;
				continue;
			case 53:
				decoded[cur++] = result;
				data = "";
				state = 54;
				continue;
			case 54:
				decoded[cur++] = result;
				data = "";
				state = 55;
				continue;
			case 55:
				decoded[cur++] = result;
				data = "";
				state = 56;
				continue;
			case 56:
				decoded[cur++] = result;
				data = "";
				state = 57;
				continue;
			case 57:
				decoded[cur++] = result;
				data = "";
				state = 58;
				continue;
			case 58:
				decoded[cur++] = result;
				data = "";
				state = 59;
				continue;
			case 59:
				decoded[cur++] = result;
				data = "";
				state = 60;
				continue;
			case 60:
				decoded[cur++] = result;
				data = "";
				state = 61;
				continue;
			case 61:
				decoded[cur++] = result;
				data = "";
				state = 62;
				continue;
			case 62:
				decoded[cur++] = result;
				data = "";
				state = 63;
				continue;
			case 63:
				decoded[cur++] = result;
				data = "";
				state = 64;
				continue;
			case 64:
				decoded[cur++] = result;
				data = "";
				state = 65;
				continue;
			case 65:
				decoded[cur++] = result;
				data = "";
				state = 66;
				continue;
			case 66:
				decoded[cur++] = result;
				data = "";
				state = 67;
				continue;
			case 67:
				decoded[cur++] = result;
				data = "";
				state = 68;
				continue;
			case 68:
				decoded[cur++] = result;
				data = "";
				state = 69;
				continue;
			case 69:
				decoded[cur++] = result;
				data = "";
				state = 70;
				continue;
			case 70:
				decoded[cur++] = result;
				data = "";
				state = 71;
				continue;
			case 71:
				decoded[cur++] = result;
				data = "";
				state = 72;
				continue;
			case 72:
				decoded[cur++] = result;
				data = "";
				state = 73;
				continue;
			case 73:
				decoded[cur++] = result;
				data = "";
				state = 74;
				continue;
			case 74:
				decoded[cur++] = result;
				data = "";
				state = 75;
				continue;
			case 75:
				decoded[cur++] = result;
				// This is the only assignment to the final `strings` field, and it happens after
				// every entry has been written.
				strings = decoded;
				break inter_0;
			}
		}

		connected = false;
		// The same five-key XOR cycle decodes the default value of appKey on its own.
		char tokens[] = "".toCharArray();
		int length = tokens.length;
		int i = 0;
		char c, t[] = tokens;
		do {
			c = t[i];
			switch (i % 5) {
			case 0:
			case 1:
				c ^= 0xA;
				break;
			case 2:
				c ^= 0x1D;
				break;
			case 3:
				c ^= 0x3A;
				break;
			default:
				c ^= 0x45;
			}
			t[i] = c;
			++i;
		} while (length > i);
		appKey = new String(tokens).intern();
		reportEnabled = false;
		autoStart = false;
	}

	/**
	 * Created in onCreate; every delayed reconnect, heartbeat and timeout below is posted through
	 * it.
	 */
	ServiceHandler handler;
	/**
	 * Obtained in onStartCommand only when a request is about to be sent.
	 */
	RequestSender requestSender;

	/**
	 * Exponent of the reconnect delay in scheduleRetry; onConnected resets it to 0 and each
	 * handled disconnect raises it by one.
	 */
	int backoffCount = 0;
	/**
	 * Heartbeat failures since the last matching server reply; a value above 1 counts as too many
	 * failures.
	 */
	int failCount = 0;
	/**
	 * Runs the current ConnectTask; startConnectThread replaces it each time it starts a
	 * connection.
	 */
	ExecutorService executor;
	ConnectTask connectTask;
	/**
	 * Time of the last server reply whose ticket matched; a heartbeat that is not forced is
	 * skipped within 30 s of it.
	 */
	long lastActiveTime = 0;
	/**
	 * Created in onCreate and returned from onBind.
	 */
	private PreferenceBase binder = null;

	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug();
		// binder 是在 onCreate 中初始化的
		return binder;
	}

	/**
	 * Starts a new plain thread for every call; onCreate passes 0 and each matching server reply
	 * passes 3600 when heartbeats are enabled.
	 */
	private void startHeartbeat(final long heartInter) {
		Logger.debug();
		new Thread(new HeartbeatTask(this, heartInter))
		.start();
	}

	/**
	 * Clears both counters so the next reconnect delay starts again at 3 s, reports state a, and
	 * posts the first heartbeat 15 s later.
	 */
	static void onConnected(PushService service, long ticket) {
		Logger.debug(strings[1], new StringBuilder(strings[58]).append(ticket).toString());
		connected = true;
		service.backoffCount = 0;
		service.failCount = 0;
		ConnectionController.notifyState(service.getApplicationContext(), StopReason.a);
		service.handler.sendEmptyMessageDelayed(1005, 15000L);
	}

	static void onConnectError(PushService service, long ticket, int code) {
		Logger.debug(strings[1], new StringBuilder(strings[61]).append(ticket).append(strings[62]).append(code).toString());
	}

	/**
	 * Delegates to shutdownExecutor; the service argument is not read.
	 */
	static void stopExecutor(PushService service, ExecutorService executorservice) {
		shutdownExecutor(executorservice);
	}

	/**
	 * Example: when the last reply came 20 s ago and force is false, 20000 < 30000, so nothing is
	 * sent and only a verbose log is written. Otherwise the pending 1005 is removed to avoid a
	 * second heartbeat. A heartbeat is sent only if the task is open and connected. Message 1022
	 * is then posted 10 s later unless one is already pending, and onServerReply removes it when a
	 * reply with a matching ticket arrives.
	 */
	static void sendHeartbeat(PushService service, boolean force) {
		// 距上次活动不足 30 秒且非强制时不发送
		if (force || System.currentTimeMillis() - service.lastActiveTime >= 30000L) {
			Logger.debug(strings[1], strings[74]);
			service.handler.removeMessages(1005);
			if (!ConnectTask.closed.get() && connected) {
				Long uid = PushConfig.getUid();
				int sid = PushConfig.getSid();
				long seq = PushConfig.getHeartbeatSeq();
				short code = ConnectionController.getHeartbeatCode();
				new StringBuilder(strings[75]).append(seq).append(strings[76]).append(code);
				Logger.debug();
				PushProtocol.HbJPush(ConnectTask.ticket.get(), uid, sid, seq, code);
				if (!service.handler.hasMessages(1022)) {
					service.handler.sendEmptyMessageDelayed(1022, 10000L);
				}
				return;
			}
		}
		Logger.verbose();
	}

	/**
	 * The stop sequence runs on every exit: it drops the pending heartbeat, reports state b,
	 * closes the connect task if there is one, and calls stopSelf. An Exception ends after this
	 * sequence, and any other Throwable is thrown again. The two arguments are only logged when
	 * either one is empty.
	 */
	private void shutdownAndReport(String data, String key) {
		try {
			new StringBuilder(strings[60]).append(key);
			Logger.debug();
			if (StringUtil.isEmpty(data) || StringUtil.isEmpty(key)) {
				String.format(strings[59], data, key);
				Logger.error();
			}
		} catch (Exception exception) {
			if (handler.hasMessages(1005)) {
				Logger.verbose();
				handler.removeMessages(1005);
			}
			ConnectionController.notifyState(
					getApplicationContext(), StopReason.b);
			if (connectTask == null)
				Logger.warn();
			else
				connectTask.close();
			stopSelf();
			return;
		} catch (Throwable throwable) {
			if (handler.hasMessages(1005)) {
				Logger.verbose();
				handler.removeMessages(1005);
			}
			ConnectionController.notifyState(
					getApplicationContext(), StopReason.b);
			if (connectTask == null)
				Logger.warn();
			else
				connectTask.close();
			stopSelf();
			throw throwable;
		}
		if (handler.hasMessages(1005)) {
			Logger.verbose();
			handler.removeMessages(1005);
		}
		ConnectionController.notifyState(
				getApplicationContext(), StopReason.b);
		if (connectTask == null)
			Logger.warn();
		else
			connectTask.close();
		stopSelf();
	}

	/**
	 * Shuts down in two phases: an orderly shutdown with a 100 ms wait, then shutdownNow with
	 * another 100 ms wait, so a call blocks for about 200 ms at most. On interrupt it forces the
	 * shutdown and sets the thread's interrupt flag again. A null executor is ignored.
	 */
	private static void shutdownExecutor(ExecutorService executorservice) {
		Logger.verbose();
		if (executorservice != null) {
			executorservice.shutdown();
			try {
				if (!executorservice.awaitTermination(100L,
						TimeUnit.MILLISECONDS)) {
					executorservice.shutdownNow();
					if (!executorservice.awaitTermination(100L,
							TimeUnit.MILLISECONDS))
						Logger.verbose();
				}
			} catch (InterruptedException interruptedexception) {
				executorservice.shutdownNow();
				Logger.verbose();
				Thread.currentThread().interrupt();
			}
			Logger.verbose();
		}
	}

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Does nothing while a ticket exists but the connection is not up, or while the service is
     * connected with fewer than two failures. Otherwise it removes the pending reconnect and
     * heartbeat messages so they cannot overlap the new connect thread.
     */
    final void tryConnect() {
        Logger.verbose(strings[1], strings[7]);
        if (isRegistered()) {
            Logger.debug(strings[1], strings[5]);
            return;
        }
        if (connected && !hasTooManyFailures()) {         // 已经处于连接了，不要再调用了。
            Logger.debug(strings[1], strings[6]);
        } else {
            handler.removeMessages(1011);
            handler.removeMessages(1005);
            startConnectThread();
        }
    }

	/**
	 * A zero ticket on a device whose register flag is above 0 is only logged. Otherwise failures
	 * are cleared, the executor is stopped and a retry is scheduled if the network is up.
	 * backoffCount is raised after scheduleRetry, so that retry still uses the old exponent.
	 */
	static void onDisconnected(PushService service, long ticket) {
		Logger.debug(strings[1], new StringBuilder(strings[8]).append(ticket).toString());
		connected = false;
		boolean registered = PushConfig.getRegisterFlag(service.getApplicationContext()) > 0;
		if (ConnectTask.ticket.get() == 0L && registered) {
			Logger.debug();
		} else {
			service.failCount = 0;
			ConnectionController.notifyState(service.getApplicationContext(), StopReason.b);
			shutdownExecutor(service.executor);
			if (DeviceUtils.isNetworkConnected(service.getApplicationContext())) {
				service.scheduleRetry();
			}
			service.backoffCount++;
		}
	}

	/**
	 * Synchronized so two callers cannot both replace `executor` and `connectTask`. With no
	 * network it returns without scheduling any retry. A running executor is shut down first so
	 * the old task is asked to stop before the new one starts.
	 */
	private synchronized void startConnectThread() {
		Logger.debug(strings[1],
				(new StringBuilder(strings[64]))
				.append(android.os.Process.myPid()).toString());
		if (!DeviceUtils.isNetworkConnected(getApplicationContext())) {
			Logger.info(strings[1], strings[63]);
			return;
		}
		if (executor != null && !executor.isShutdown()) {
			Logger.debug();
			shutdownExecutor(executor);
		}
		executor = Executors.newSingleThreadExecutor();
		connectTask = new ConnectTask(getApplicationContext(), handler, false);
		executor.execute(connectTask);
	}

	/**
	 * Example: the first failure while connected makes failCount 1, so a heartbeat is posted for 5
	 * s later. A second failure makes it 2, so hasTooManyFailures is true, the task is closed and
	 * a reconnect is scheduled. The registered branch instead retries the heartbeat after 10 s.
	 */
	static void onHeartbeatFailed(PushService service) {
		service.failCount++;
		Logger.debug(strings[1], new StringBuilder(strings[4]).append(service.failCount).toString());
		Logger.verbose(strings[1], strings[0]);
		if (isRegistered()) {
			Logger.debug(strings[1], strings[2]);
			service.handler.sendEmptyMessageDelayed(1005, 10000L);
		} else if (connected && !service.hasTooManyFailures()) {
			Logger.debug(strings[1], strings[3]);
			service.handler.sendEmptyMessageDelayed(1005, 5000L);
		} else {
			if (service.connectTask != null) {
				service.connectTask.close();
			}
			service.scheduleRetry();
		}
	}

	/**
	 * A reply whose ticket differs from the current ticket is ignored. A matching reply cancels
	 * the 1022 timeout, records the activity time, clears failures, flushes stored messages and
	 * then runs each reporter whose config flag is enabled.
	 */
	static void onServerReply(PushService service, long ticket) {
		Logger.debug(strings[1], new StringBuilder(strings[57]).append(ticket).toString());
		if (ticket != ConnectTask.ticket.get()) {
			Logger.debug();
		} else {
			if (service.handler.hasMessages(1022)) {
				service.handler.removeMessages(1022);
			}
			service.lastActiveTime = System.currentTimeMillis();
			service.failCount = 0;
			MessageStore.getInstance(service.getApplicationContext()).flushPending(service.getApplicationContext());
			if (PushConfig.isAppStatEnabled()) {
				AppStatReporter.report(service.getApplicationContext());
			}
			if (PushConfig.isReportCollectEnabled()) {
				ReportCollector.uploadAll(service.getApplicationContext());
			}
			if (PushConfig.isEventReportAllowed(service.getApplicationContext()) && PushConfig.isEventReportEnabled()) {
				EventReporter.reportState(service.getApplicationContext(), true, appKey, autoStart, reportEnabled);
			}
			if (PushConfig.isEmptyEventEnabled()) {
				EventReporter.report(service.getApplicationContext(), (String) null);
			}
			if (PushConfig.isStatusReportEnabled(service.getApplicationContext())) {
				StatusReporter.report(service.getApplicationContext());
			}
			if (JPushCore.heartbeatEnabled) {
				service.startHeartbeat(3600L);
			}
		}
	}

	/**
	 * Skipped when the service is stopped, the network is down or ConnectionController reports a
	 * block.
	 */
	final void scheduleRetry() {
		Logger.debug(strings[1],
				(new StringBuilder(strings[67])).append(backoffCount)
				.toString());
		if (ServiceManager
				.isServiceStopped(getApplicationContext())
				|| !DeviceUtils.isNetworkConnected(getApplicationContext())
				|| ConnectionController.isBlocked())
		{
			return;
		}
		int batLevel = DeviceUtils.getBatteryLevel(getApplicationContext());
		// 重连间隔按 2 的幂次增长，上限为最大重连间隔（秒）的一半
		int tryInter = (int) (Math.pow(2D, backoffCount) * 3D * 1000D);
		int maxInter = PushConfig.getMaxRetryInterval();
		if (tryInter > maxInter * 1000 / 2)
			tryInter = maxInter * 1000 / 2;
		// From the fifth backoff on, a retry is scheduled only when the battery level reads 1. An
		// already pending 1011 is kept as it is, so its earlier delay is not replaced.
		if (backoffCount >= 5 && batLevel != 1) {
			Logger.debug();
		} else if (!handler.hasMessages(1011)){
			Logger.debug(strings[1],
					(new StringBuilder(strings[66])).append(tryInter).toString());
			handler.sendEmptyMessageDelayed(1011, tryInter);
		} else {
			Logger.debug();
		}
	}

    final boolean hasTooManyFailures() {
        // For example, failCount 2 gives true, while 0 or 1 gives false.
        return failCount > 1;       // 已经失败 2 次
    }

    /*package*/static boolean isRegistered() {
        // True only when a ticket exists while the connected flag is false; tryConnect and
        // onHeartbeatFailed then leave the connection alone.
        return ConnectTask.ticket.get() != 0L && !connected;
    }

	@Override
	public void onCreate() {
		Logger.info();
		new StringBuilder(strings[73]).append(Thread.currentThread().getId());
		Logger.verbose();
		JPushCore.serviceRunning = true;
		binder = new PreferenceStore(this);
		mainThreadId = Thread.currentThread().getId();
		super.onCreate();
		handler = new ServiceHandler(this);
		Logger.debug(strings[1], strings[72]);
		
		// 检查 Push 所需要的信息是否都正常
		if (!JPushCore.checkInit(getApplicationContext())) {
			initialized = false;
		} else {
			initialized = DeviceUtils.checkPushComponents(getApplicationContext());
			if (!initialized)
				Logger.warn(strings[1], strings[71]);
			else{
		        Context context = getApplicationContext();
		        String appkey = PushConfig.getAppKey();
		        // A non-empty saved app key that matches neither strings[70] nor the current key
		        // (ignoring case) causes the saved config and the report cache to be cleared
		        // before the device id check.
		        if((!StringUtil.isEmpty(appkey))           // 非空
						&&(!(strings[70].equals(appkey) || JPushCore.appKey.equalsIgnoreCase(appkey)))
				){
		            // 已保存的 AppKey 与当前的不一致时，清除旧数据
		        	Logger.debug(strings[68], strings[69]);
		            PushConfig.reset();
		            ReportSender.clearCache(context);
		        }
				DeviceUtils.checkDeviceIdChange(getApplicationContext());
			}
		}
		ServiceManager.setServiceStarted(getApplicationContext(), true);
		if (JPushCore.heartbeatEnabled)
			startHeartbeat(0);
		return;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.error();
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		// All handler messages are removed so no delayed reconnect or heartbeat fires after the
		// service is destroyed. The task is closed only when a ticket exists, and the executor
		// only when it is still running.
		super.onDestroy();
		new StringBuilder(strings[65]).append(android.os.Process.myPid());
		Logger.debug();
		JPushCore.serviceRunning = false;
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		
		DeviceUtils.unregisterPushReceiver(getApplicationContext());
		
		if (connectTask != null && ConnectTask.ticket.get() != 0L)
		{
			connectTask.close();
		}
		if (executor != null && !executor.isShutdown())
		{
			shutdownExecutor(executor);
		}
	}
	
@Override
public int onStartCommand(final Intent intent, int flags, int startId) {
	Logger.debug(strings[1],	(new StringBuilder(strings[10]))
	.append(intent).append(strings[28])
	.append(JPushCore.sdkVersion).append(strings[30])
	.append(ConnectTask.ticket.get())
	.toString());
	if (!initialized) {
        Logger.debug(strings[1], strings[54]);
        handler.sendEmptyMessageDelayed(1003, 100L);      // 0.1 秒后再检查一下。
        return START_STICKY;
    }

	String action = null;
	Bundle extras = null;
    if(intent != null){
    	action = intent.getAction();
    	extras = intent.getExtras();
    }

	if (extras != null){
		new StringBuilder(strings[39]).append(extras.toString());
		Logger.verbose();
	}
	
	if(action != null && extras != null){
		Logger.debug(strings[1],	new StringBuilder(strings[23]).append(action).toString());
		if (strings[18].equals(action)){
			byte abyte0[] = extras.getByteArray(strings[46]);
			// A payload shorter than 24 bytes is rejected and logged instead of being passed to
			// PushProtocol.IMProtocol.
			if (abyte0 != null && abyte0.length >= 24)
				PushProtocol.IMProtocol(ConnectTask.ticket.get(), abyte0, 0);
			else
				Logger.error(strings[1],strings[44]);
		}else if(strings[37].equals(action)){
			// The wake lock is held while this branch runs and released at its end.
			DeviceUtils.acquireWakeLock(PushService.this);
			if(ConnectTask.ticket.get() == 0){
		        tryConnect();
			}else{
				// A non-empty extra with delay 0 sends a heartbeat now unless 1004 is pending. A
				// non-zero delay replaces any pending 1005 and 1004 with a 1004 posted delayTime
				// ms later. An empty extra always sends 1005 at once.
				int delayTime = extras.getInt(strings[52], 0);
				if(!StringUtil.isEmpty(extras.getString(strings[21]))){
					if(delayTime == 0){
						handler.removeMessages(1005);
						if (!handler.hasMessages(1004)) {
							handler.sendEmptyMessage(1005);
		                }
					}else{
						handler.removeMessages(1005);
						handler.removeMessages(1004);
		                handler.sendEmptyMessageDelayed(1004, delayTime);
					}
				}else{
					handler.sendEmptyMessage(1005);
				}
			}
			DeviceUtils.releaseWakeLock();
		}
		else if(strings[14].equals(action)){
			DeviceUtils.acquireWakeLock(PushService.this);
			String s3 = extras.getString(strings[15]);
			if(!StringUtil.isEmpty(s3)){
				// The extra is compared with the enum constant names; state a with an existing
				// ticket posts 1006 instead of connecting.
				if (s3.equals(StopReason.a.name())){
					Logger.debug();
					if(ConnectTask.ticket.get() == 0){
				        tryConnect();
					}else{
					    handler.sendEmptyMessage(1006);
					}
				}else{
					// The result of this comparison is discarded; only a log follows.
					s3.equals(StopReason.b.name());
					Logger.debug();
				}
			}else{
				Logger.debug();
			}
			DeviceUtils.releaseWakeLock();
		}
		else if(strings[51].equals(action)){
			// 1) 设置 连接状态。
            PushConfig.setPushState(getApplicationContext(), 0);
			// 2) 启动服务。
			if(ConnectTask.ticket.get() == 0){
				startConnectThread();
			}else{
				Logger.debug();
			}
		}
		else if(strings[22].equals(action)){
            // Push state 1 is stored before the service closes its connection and stops itself.
            PushConfig.setPushState(getApplicationContext(), 1);
			shutdownAndReport(extras.getString(strings[38]), JPushCore.appKey);
		}
		else if(strings[13].equals(action)){
			String tag = extras.getString(strings[36]);
			String s6 = extras.getString(strings[17]);
			if(tag != null){
                new StringBuilder(strings[32]).append(tag).append(strings[45]).append(s6);
                Logger.verbose();
				if(StringUtil.isEmpty(tag)){
					Logger.verbose();
				}
				else if (tag.equals(strings[35])){
                    CrashHandler.getInstance().sendReports(getApplicationContext());
				}else{
					Logger.warn();
				}
			}
		}else if(strings[27].equals(action)){
			// -1 is the fallback value used when the extra is missing.
			int pushState = extras.getInt(strings[53], -1);
        	if(pushState != -1)
                Logger.debug();
		}else if(strings[24].equals(action)){
			if(ConnectTask.ticket.get() == 0){
				startConnectThread();
			}
			// This local appKey hides the static field within this branch.
			String appKey = extras.getString(strings[19]);
			String mRid = extras.getString(strings[43]);
			long requestId = extras.getLong(strings[42], 0);
			// A request is built only when at least one of the two values exists, and the JSON
			// holds only the keys that are present.
			if(appKey != null || mRid != null){
				requestSender = RequestSender.getInstance(getApplicationContext(), handler);
				JSONObject jsonObject = new JSONObject();
				try {
					if (appKey != null)
						jsonObject.put(strings[19], appKey);
					if (mRid != null)
						jsonObject.put(strings[43], mRid);
					String s5 = jsonObject.toString();
	                PushRequest request = new PushRequest(requestId, JPushCore.appKey, s5);
	                requestSender.send(request, 20000);
				} catch (JSONException e) {
					new StringBuilder(strings[50]).append(e.getMessage());
					Logger.warn();
				}
			}
		}
		else if(strings[29].equals(action)){
			PushConfig.setPushState(getApplicationContext(), 0);		// 设置连接状态
			if(ConnectTask.ticket.get() == 0){
				startConnectThread();		// 启动线程进行连接服务器
			}else{
				Logger.debug();
			}
		}
		else if(strings[9].equals(action) || strings[25].equals(action)){
			// 这两个动作不做处理
		}
		else if(strings[47].equals(action)){
			    // Sub-commands are selected by integer codes 1 to 11; any other value is ignored.
			    int action4Event = extras.getInt(strings[34]);
			    new StringBuilder(strings[12]).append(action4Event);
			    Logger.verbose();
			    switch (action4Event) {
			    case 1:
			        String key = extras.getString(strings[26]);
			        String value = extras.getString(strings[49]);
			        PushConfig.setConfigValue(getApplicationContext(), key, value);
			        break;
			    case 2:
			        int num = extras.getInt(strings[11]);
			        int queueSize = IntQueue.queueSize();
			        // 当 num < queue size 时，需要取消多出的通知。
			        if(num < queueSize){
			            int cutNum = queueSize - num;
			            new StringBuilder(strings[16]).append(cutNum);
			            Logger.verbose();
			            NotificationUtil.cancelQueued(getApplicationContext(), cutNum);
			        }
			        PushConfig.setMaxNotificationNum(getApplicationContext(), num);
			        break;
			    case 3:
			        String channelValue = extras.getString(strings[56]);
			        PushConfig.setChannel(getApplicationContext(), channelValue);
			        break;
			        
			    case 4:
			        String initChannel = extras.getString(strings[31]);
			        PushConfig.setInitChannel(getApplicationContext(),initChannel);
			        break;
			    case 5:
			        boolean isGDI = extras.getBoolean(strings[33]);
			        PushConfig.setGdiMode(getApplicationContext(),isGDI);
			        break;
			    case 6:
			        PushMessage message = (PushMessage)extras.getSerializable(strings[48]);
			        MessageStore.getInstance(getApplicationContext()).add(getApplicationContext(), message);
			        break;
			    case 7:
			        long mid = extras.getLong(strings[55]);
			        MessageStore.getInstance(getApplicationContext()).remove(getApplicationContext(), mid);
			        break;
			    case 8:
			        MessageStore.getInstance(getApplicationContext()).clear(getApplicationContext());
			        break;
			    case 9:
			        int id = extras.getInt(strings[41]);
			        // An id is queued only once. When the queue grows past the maximum, the oldest
			        // id is polled and cancelled, and a polled value of 0 cancels nothing.
			        if(!IntQueue.containsId(id)){
			            IntQueue.offerId(id);      // notification ID
			        }
			        // 超过最大通知数时，取消最早的一个。
			        if(IntQueue.queueSize() > PushConfig.getMaxNotificationNum(getApplicationContext())){
			            int cutId = IntQueue.pollId();
			            if(cutId != 0)
			                NotificationUtil.cancelNotificationById(getApplicationContext(), cutId);
			        }
			        break;
			    case 10:
			        NotificationUtil.cancelAllQueued(getApplicationContext());
			        break;
			    case 11:
			    	EventReporter.report(getApplicationContext(), extras.getString(strings[40]));
			        break;
			    default:
			        break;
			    }
		}
		else{
			// An action that matches no branch is only logged.
			new StringBuilder(strings[20]).append(action);
			Logger.warn();
		}
	}
	
	return START_STICKY;
}

}
