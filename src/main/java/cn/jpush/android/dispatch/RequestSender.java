/*
 * Tracks each request in pending from send until a reply or its timeout removes it. Removal from
 * the concurrent map decides which one wins, so the handler gets at most one MSG_REPLY per
 * request. Requests are written only with a non-zero connection ticket. A request sent without one
 * waits in pending until flush passes the ticket of the next connection. The written flag stops a
 * request going out twice, and a failed write clears the flag so a later flush retries it.
 */
package cn.jpush.android.dispatch;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.service.ConnectTask;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.proto.common.request.PushRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends requests over the push connection and tells the sender's handler how each ended:
 * message {@link #MSG_REPLY} with arg1 = the server's code, or {@link #TIMEOUT_CODE} when no
 * answer came in time, and obj = the request. A request made while no connection is up waits
 * for the next one.
 */
public final class RequestSender {
	public static final int MSG_REPLY = 1020;
	public static final int TIMEOUT_CODE = 6002;

	/**
	 * The single sender, made by getInstance. The static flush and onReply do nothing while it is
	 * null.
	 */
	private static RequestSender instance;

	/**
	 * Keyed by request id and shared by the sending thread, the connection's calls and the timeout
	 * runnable, hence a concurrent map.
	 */
	private final Map<Long, Pending> pending = new ConcurrentHashMap<Long, Pending>();
	private Handler handler;

	private static final class Pending {
		final PushRequest request;
		final Handler handler;
		/**
		 * True once a write of this request has started or succeeded; reset only when the write
		 * reports failure.
		 */
		final AtomicBoolean written = new AtomicBoolean();
		Runnable timeout;

		Pending(PushRequest request, Handler handler) {
			this.request = request;
			this.handler = handler;
		}
	}

	private RequestSender() {
	}

	/** The one sender; its answers go to the handler given last. */
	public static synchronized RequestSender getInstance(Context context, Handler handler) {
		if (instance == null) {
			instance = new RequestSender();
		}
		if (handler != null) {
			// A null handler keeps the current one, so passing null never unsets it.
			instance.handler = handler;
		}
		return instance;
	}

	public void send(final PushRequest request, int timeoutMs) {
		// The request keeps the handler current at send time, so a later getInstance with another
		// handler does not redirect answers to it.
		final Pending p = new Pending(request, handler);
		p.timeout = new Runnable() {
			@Override
			public void run() {
				if (pending.remove(request.getRequestId()) != null) {
					p.handler.sendMessage(p.handler.obtainMessage(MSG_REPLY, TIMEOUT_CODE, 0, request));
				}
			}
		};
		// Registered before the timeout is posted and the write is made, so an early reply or
		// timeout always finds the entry.
		pending.put(request.getRequestId(), p);
		p.handler.postDelayed(p.timeout, timeoutMs);
		// A ticket of 0 writes nothing here, and the request waits for flush.
		write(p, ConnectTask.ticket.get());
	}

	/** Writes the requests still waiting; the connection calls it once the server took it. */
	public static void flush(long ticket) {
		RequestSender sender = instance;
		if (sender != null) {
			for (Pending p : sender.pending.values()) {
				sender.write(p, ticket);
			}
		}
	}

	/** The server answered a request. */
	public static void onReply(long requestId, int code) {
		RequestSender sender = instance;
		// Removing the entry claims it, so if the timeout already fired, this reply is ignored.
		Pending p = sender == null ? null : sender.pending.remove(requestId);
		if (p != null) {
			// Cancels the pending timeout so it cannot also deliver for this request.
			p.handler.removeCallbacks(p.timeout);
			p.handler.sendMessage(p.handler.obtainMessage(MSG_REPLY, code, 0, p.request));
		}
	}

	private void write(Pending p, long ticket) {
		// A write is made only if the ticket is non-zero and this call wins the flag. A non-zero
		// result from PushProtocol.request counts as failure and releases the flag, while 0 leaves
		// the request marked as written.
		if (ticket != 0L && p.written.compareAndSet(false, true)
				&& PushProtocol.request(ticket, p.request.getRequestId(), p.request.getAppKey(),
				p.request.getJson()) != 0) {
			p.written.set(false);
		}
	}
}
