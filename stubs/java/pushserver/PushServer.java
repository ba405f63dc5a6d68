/*
 * Stand-in for the push server, which can't be had: a small TCP server on this machine that speaks
 * the frames of the PushProtocol stand-in. It logs each device in (a user id, a session id and a
 * registration id per device), answers heartbeats, and stores the alias and tags that each device
 * sets, in memory. It sends no messages of its own.
 * Run: java pushserver.PushServer [port]  (default 7070; the app finds it through the system
 * property mbp.push = host:port). Tests start it in-process with PushServer.start(0).
 */
package pushserver;

import cn.jpush.android.service.PushProtocol;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PushServer {
    private static final class Device {
        final long uid;
        volatile String alias;
        volatile Set<String> tags = new LinkedHashSet<>();

        Device(long uid) {
            this.uid = uid;
        }
    }

    private final ServerSocket server;
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final AtomicLong nextUid = new AtomicLong(10000);
    private final AtomicInteger nextSid = new AtomicInteger();
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();

    private PushServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "push-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a server on the port (0: a free one) of the loopback. */
    public static PushServer start(int port) throws IOException {
        return new PushServer(port);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        PushServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 7070);
        System.out.println("push server on 127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The alias the device set ("" when cleared), or null when it set none. */
    public String getAlias(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.alias;
    }

    public Set<String> getTags(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.tags;
    }

    /** Stops listening and drops the devices' connections. */
    public void stop() throws IOException {
        server.close();
        for (Socket s : connections) {
            s.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "push-device");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        connections.add(s);
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            Device device = null;
            String deviceId = null;
            while (!server.isClosed()) {
                PushProtocol.Frame frame = PushProtocol.readFrame(in);
                JsonObject reply = new JsonObject();
                if (frame.command == PushProtocol.LOGIN) {
                    deviceId = JsonParser.parseString(frame.text()).getAsJsonObject().get("device").getAsString();
                    device = devices.computeIfAbsent(deviceId, k -> new Device(nextUid.incrementAndGet()));
                    reply.addProperty("code", 0);
                    reply.addProperty("uid", device.uid);
                    reply.addProperty("sid", nextSid.incrementAndGet());
                    reply.addProperty("regid", Long.toHexString(device.uid * 0x9E3779B1L));
                    System.out.println("push: device " + deviceId + " logged in as " + device.uid);
                } else if (device == null) {
                    return;
                } else if (frame.command == PushProtocol.HEARTBEAT) {
                    reply.addProperty("seq", frame.requestId);
                } else if (frame.command == PushProtocol.REQUEST) {
                    JsonObject content = JsonParser.parseString(frame.text()).getAsJsonObject()
                            .getAsJsonObject("content");
                    if (content.has("alias")) {
                        device.alias = content.get("alias").getAsString();
                        System.out.println("push: alias of " + deviceId + " = '" + device.alias + "'");
                    }
                    if (content.has("tags")) {
                        Set<String> tags = new LinkedHashSet<>();
                        for (JsonElement tag : content.get("tags").getAsJsonArray()) {
                            tags.add(tag.getAsString());
                        }
                        device.tags = tags;
                        System.out.println("push: tags of " + deviceId + " = " + tags);
                    }
                    reply.addProperty("code", 0);
                } else {
                    continue;
                }
                PushProtocol.writeFrame(out, frame.command, frame.requestId,
                        reply.toString().getBytes(PushProtocol.UTF8));
            }
        } catch (IOException | RuntimeException e) {
            // the device went away or sent a frame that can't be read: the connection ends
        } finally {
            connections.remove(s);
        }
    }
}
