package cn.jpush.android.service;

/** Asks the service for a heartbeat after the given number of seconds. */
final class HeartbeatTask implements Runnable {
	private final PushService service;
	private final long seconds;

	HeartbeatTask(PushService service, long seconds) {
		this.service = service;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
			return;
		}
		if (service.handler != null) {
			service.handler.sendEmptyMessage(1005);
		}
	}
}
