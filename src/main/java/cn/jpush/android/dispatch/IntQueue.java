/*
 * Holds one process-wide, thread-safe FIFO of int ids behind static methods; pollId returns 0 for
 * an empty queue, so 0 also means empty.
 */
package cn.jpush.android.dispatch;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class IntQueue {

	private static Queue<Integer> queue = new ConcurrentLinkedQueue<Integer>();

	public static int pollId() {
       return queue.size()>0 ? queue.poll()  : 0;
	}

	public static boolean offerId(int id) {
		return queue.offer(id);
	}

	public static int queueSize() {
		return queue.size();
	}

	public static boolean containsId(int id) {
		return queue.contains(id);
	}
}
