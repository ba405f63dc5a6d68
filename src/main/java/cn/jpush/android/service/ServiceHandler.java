package cn.jpush.android.service;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.JPushCore;
import cn.jpush.android.dispatch.RequestSender;
import cn.jpush.android.util.Logger;

/** PushService's handler: heartbeats, reconnection, and the connection's events. */
final class ServiceHandler extends Handler {
	private final PushService service;

	ServiceHandler(PushService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1003:
			// the service was not ready at its start: check again and connect
			if (JPushCore.checkInit(service.getApplicationContext())) {
				service.tryConnect();
			}
			break;
		case 1004:
			PushService.sendHeartbeat(service, true);
			break;
		case 1005:
			PushService.sendHeartbeat(service, false);
			break;
		case 1006:
			// the network came back while connected: check the connection with a heartbeat now
			PushService.sendHeartbeat(service, true);
			break;
		case 1011:
			service.tryConnect();
			break;
		case 1022:
			PushService.onHeartbeatFailed(service);
			break;
		case ConnectTask.CONNECTED:
			PushService.onConnected(service, (Long) msg.obj);
			break;
		case ConnectTask.CONNECT_ERROR:
			PushService.onConnectError(service, (Long) msg.obj, msg.arg1);
			break;
		case ConnectTask.DISCONNECTED:
			PushService.onDisconnected(service, (Long) msg.obj);
			break;
		case ConnectTask.SERVER_REPLY:
			PushService.onServerReply(service, (Long) msg.obj);
			break;
		case RequestSender.MSG_REPLY:
			Logger.debug("PushService", "request answered: " + msg.arg1);
			break;
		default:
			break;
		}
	}
}
