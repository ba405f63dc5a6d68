/*
 * Stand-in for the push SDK's native protocol library (a JNI .so that is not part of this
 * project): it holds the push connections by ticket and encodes and decodes their frames.
 */
package cn.jpush.android.service;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The frames of the push connection. A frame is
 * {int command, long request id, int length, body}; bodies are UTF-8 JSON, an IM frame raw bytes.
 * The push server stand-in (pushserver.PushServer) speaks the same frames.
 */
public final class PushProtocol {
	public static final int LOGIN = 1;
	public static final int HEARTBEAT = 2;
	public static final int REQUEST = 3;
	public static final int IM = 4;
	public static final Charset UTF8 = Charset.forName("UTF-8");

	private static final Map<Long, Connection> connections = new ConcurrentHashMap<Long, Connection>();
	private static final AtomicLong nextTicket = new AtomicLong();

	/** One frame as read from a connection. */
	public static final class Frame {
		public final int command;
		public final long requestId;
		public final byte[] body;

		public Frame(int command, long requestId, byte[] body) {
			this.command = command;
			this.requestId = requestId;
			this.body = body;
		}

		public String text() {
			return new String(body, UTF8);
		}
	}

	private static final class Connection {
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}
	}

	private PushProtocol() {
	}

	/** Connects; reads wait at most readTimeoutMs (0: no limit). Returns the connection's ticket. */
	public static long open(String host, int port, int readTimeoutMs) throws IOException {
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), 10000);
		socket.setSoTimeout(readTimeoutMs);
		long ticket = nextTicket.incrementAndGet();
		connections.put(ticket, new Connection(socket));
		return ticket;
	}

	public static int login(long ticket, String deviceId, String appKey) {
		return send(ticket, LOGIN, 0L, ("{\"device\":" + quote(deviceId) + ",\"appkey\":" + quote(appKey) + "}").getBytes(UTF8));
	}

	public static int HbJPush(long ticket, Long uid, int sid, long seq, short code) {
		return send(ticket, HEARTBEAT, seq,
				("{\"uid\":" + uid + ",\"sid\":" + sid + ",\"seq\":" + seq + ",\"code\":" + code + "}").getBytes(UTF8));
	}

	public static int IMProtocol(long ticket, byte[] frame, int offset) {
		byte[] body = new byte[frame.length - offset];
		System.arraycopy(frame, offset, body, 0, body.length);
		return send(ticket, IM, 0L, body);
	}

	/** A request: its app key and its content, a JSON object. */
	public static int request(long ticket, long requestId, String appKey, String json) {
		return send(ticket, REQUEST, requestId, ("{\"appkey\":" + quote(appKey) + ",\"content\":" + json + "}").getBytes(UTF8));
	}

	/** The next frame of the connection; throws when it is closed or the read timed out. */
	public static Frame read(long ticket) throws IOException {
		Connection connection = connections.get(ticket);
		if (connection == null) {
			throw new IOException("no connection " + ticket);
		}
		return readFrame(connection.in);
	}

	public static void close(long ticket) {
		Connection connection = connections.remove(ticket);
		if (connection != null) {
			try {
				connection.socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** 0 when written, -1 when the connection is gone. */
	private static int send(long ticket, int command, long requestId, byte[] body) {
		Connection connection = connections.get(ticket);
		if (connection == null) {
			return -1;
		}
		try {
			synchronized (connection.out) {
				writeFrame(connection.out, command, requestId, body);
			}
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public static void writeFrame(DataOutputStream out, int command, long requestId, byte[] body) throws IOException {
		out.writeInt(command);
		out.writeLong(requestId);
		out.writeInt(body.length);
		out.write(body);
		out.flush();
	}

	public static Frame readFrame(DataInputStream in) throws IOException {
		int command = in.readInt();
		long requestId = in.readLong();
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		return new Frame(command, requestId, body);
	}

	private static String quote(String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
