/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on the loopback
 * (JDK com.sun.net.httpserver + Gson) that keeps its state in memory, seeded from the one data
 * file stubserver/seed.json on the class path. It answers the calls the app makes under /api/v2,
 * /api/v3, /api/web and /h5 in the shapes the app's DTOs read. Payment gateways are billing: an
 * order stays unpaid until a test's own call (markPaid) marks it paid.
 * Tests reach the running server through /__test/... so that the hooks work from any class loader.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers each request on a pooled daemon thread through serve, which gathers query and form-body
 * parameters, the Bearer token and the Host root into a Call. It then runs the first registered
 * route whose method and regex both match the decoded path. Routes keep registration order and run
 * one at a time under the class lock, so handlers share db, tokens, smsCodes and captchas without
 * further locking. A byte[] result is sent as is, a String as plain text and anything else as Gson
 * JSON. A thrown Fail sets its own status and body, and any other exception becomes a 500 refusal.
 * The public static methods reach a running server only over HTTP through the /__test routes,
 * starting one with ensureStarted if none answers.
 */
public class StubServer {

    static final Gson GSON = new Gson();
    static final Random RANDOM = new Random();
    /** The whole data: a copy of seed.json that the handlers change. */
    static JsonObject db;
    /** access token -> user id; mobile -> last SMS code; captcha token -> answer. */
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, String> captchas = new HashMap<>();

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** A refusal with its HTTP status and body. */
    static class Fail extends RuntimeException {
        final int status;
        final JsonElement body;

        Fail(int status, JsonElement body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** One request: its path groups, parameters (query and form body) and the user behind the token. */
    static class Call {
        Matcher m;
        String method;
        Map<String, List<String>> params = new LinkedHashMap<>();
        String token;
        /** http://host:port as the client addressed this server. */
        String root;
        String type = "application/json;charset=UTF-8";
        int status = 200;

        String p(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String key) {
            List<String> v = params.get(key);
            return v == null ? new ArrayList<String>() : v;
        }

        double num(String key) {
            String v = p(key);
            try {
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw refuse("金额格式错误", key);
            }
        }

        String g(int i) {
            return m.group(i);
        }

        /** The signed-in user; 401 without a valid Bearer token. */
        JsonObject me() {
            String id = token == null ? null : tokens.get(token);
            JsonObject u = id == null ? null : Accounts.userById(id);
            if (u == null) {
                JsonObject e = new JsonObject();
                e.addProperty("error", "invalid_token");
                throw new Fail(401, e);
            }
            return u;
        }
    }

    private static final List<Object[]> routes = new ArrayList<>();
    private static HttpServer server;

    static void route(String method, String regex, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(regex), h});
    }

    static {
        loadSeed();
        Accounts.routes();
        Loans.routes();
        Payments.routes();
        Content.routes();
        route("GET", "/__test/ping", c -> "stubserver");
        route("POST", "/__test/reset", c -> {
            loadSeed();
            return "ok";
        });
        route("GET", "/__test/sms", c -> String.valueOf(smsCodes.get(c.p("mobile"))));
        route("POST", "/__test/paid", c -> String.valueOf(Payments.markPaid(c.p("orderId"))));
        route("GET", "/__test/lastOrder", c -> String.valueOf(Payments.lastOrder(c.p("mobile"))));
        route("POST", "/__test/version", c -> {
            JsonObject v = db.getAsJsonObject("version");
            for (String k : c.params.keySet()) {
                String val = c.p(k);
                if (k.equals("versionCode")) v.addProperty(k, Integer.parseInt(val));
                else if (k.equals("forceUpdate")) v.addProperty(k, Boolean.parseBoolean(val));
                else v.addProperty(k, val);
            }
            return v;
        });
    }

    /** Back to the seed data; tokens, codes and captchas are dropped too. */
    static synchronized void loadSeed() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shiftDates(db, now());
        tokens.clear();
        smsCodes.clear();
        captchas.clear();
    }

    /** In the seed, a time field (ms) below 100000 counts days from now, so that the data stays current. */
    private static void shiftDates(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) shiftDates(x, now);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && f.getKey().matches(
                        "timeOpen|timeExpire|timeRecorded|timeLastUpdated|timeUsed|.*(Date|Time)") && Math.abs(v.getAsDouble()) < 100000) {
                    f.setValue(new com.google.gson.JsonPrimitive(now + Math.round(v.getAsDouble() * 24 * 3600 * 1000)));
                } else {
                    shiftDates(v, now);
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mbp.port", 8080);
        start(port, false);
        System.out.println("stub server listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the server once per JVM on a free loopback port and sets the system property
     * mbp.server to its address. A server that already answers at mbp.server (started from another
     * class loader) is reused.
     */
    public static synchronized String ensureStarted() {
        String url = System.getProperty("mbp.server");
        if (url != null && "stubserver".equals(ask(url, "GET", "/__test/ping"))) return url;
        try {
            start(0, true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("mbp.server", url);
        return url;
    }

    /** Puts the running server back to its seed data. */
    public static void reset() {
        hook("POST", "/__test/reset");
    }

    /** The last SMS code sent to this mobile, or null. */
    public static String lastSms(String mobile) {
        String code = hook("GET", "/__test/sms?mobile=" + enc(mobile));
        return "null".equals(code) ? null : code;
    }

    /** The billing stand-in's payment notice: the order is paid and the money reaches the balance. */
    public static boolean markPaid(String orderId) {
        return Boolean.parseBoolean(hook("POST", "/__test/paid?orderId=" + enc(orderId)));
    }

    /** The id of the last payment order of the user with this mobile, or null. */
    public static String lastOrder(String mobile) {
        String id = hook("GET", "/__test/lastOrder?mobile=" + enc(mobile));
        return "null".equals(id) ? null : id;
    }

    /** Sets the version the version check answers, e.g. setVersion(99, "9.9.9", true). */
    public static void setVersion(int versionCode, String versionName, boolean forceUpdate) {
        hook("POST", "/__test/version?versionCode=" + versionCode + "&versionName=" + enc(versionName)
                + "&forceUpdate=" + forceUpdate);
    }

    private static String hook(String method, String path) {
        String answer = ask(ensureStarted(), method, path);
        if (answer == null) throw new IllegalStateException("stub server does not answer " + path);
        return answer;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String ask(String base, String method, String path) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
            con.setRequestMethod(method);
            con.setConnectTimeout(2000);
            con.setReadTimeout(5000);
            if (con.getResponseCode() != 200) return null;
            return new String(readAll(con.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void start(int port, boolean daemon) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon state from the thread that starts it: in tests it
        // must not keep the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(daemon);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void parse(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> list = into.get(k);
            if (list == null) into.put(k, list = new ArrayList<>());
            list.add(v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status;
        byte[] body;
        String type;
        String path = decode(ex.getRequestURI().getRawPath().replace("+", "%2B"));
        Call c = new Call();
        c.method = ex.getRequestMethod();
        try {
            parse(ex.getRequestURI().getRawQuery(), c.params);
            String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct == null || ct.contains("form-urlencoded")) parse(form.trim(), c.params);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) c.token = auth.substring(7).trim();
            String host = ex.getRequestHeaders().getFirst("Host");
            c.root = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
            Object result = null;
            boolean found = false;
            synchronized (StubServer.class) {
                for (Object[] r : routes) {
                    Matcher m = ((Pattern) r[1]).matcher(path);
                    if (m.matches() && r[0].equals(c.method)) {
                        c.m = m;
                        result = ((Handler) r[2]).handle(c);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) throw new Fail(404, fail("NOT_FOUND", path));
            status = c.status;
            type = c.type;
            if (result instanceof byte[]) {
                body = (byte[]) result;
            } else if (result instanceof String) {
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
                if (type.startsWith("application/json")) type = "text/plain;charset=UTF-8";
            } else {
                body = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            type = c.type;
            body = GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            status = 500;
            type = "application/json;charset=UTF-8";
            body = GSON.toJson(fail(String.valueOf(e), "server")).getBytes(StandardCharsets.UTF_8);
        }
        if (!path.startsWith("/__test/")) {
            System.out.println("[stubserver] " + c.method + " " + path + " " + c.params + " -> " + status);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- reply shapes and data helpers shared by the handlers ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    static JsonObject data(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** ApiResponse refusal: success false, errorMessage and error[0]{message, type}. */
    static JsonObject fail(String message, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errorMessage", message);
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("type", type);
        JsonArray errors = new JsonArray();
        errors.add(e);
        o.add("error", errors);
        return o;
    }

    /** Stops the request with an ApiResponse refusal (HTTP 200, as the app reads it). */
    static Fail refuse(String message, String type) {
        return new Fail(200, fail(message, type));
    }

    static JsonArray list(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) db.add(name, a = new JsonArray());
        return a;
    }

    static JsonObject find(String list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    static List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static double dbl(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    /** Wall-clock time; read through Date so that a test host's fake System clock does not stop it. */
    static long now() {
        return new java.util.Date().getTime();
    }

    /** One page (1-based unless from0) of a list, as a JsonArray. */
    static JsonArray page(List<JsonObject> all, int page, int size, boolean from0) {
        JsonArray out = new JsonArray();
        int first = (from0 ? page : page - 1) * size;
        for (int i = Math.max(first, 0); i < all.size() && i < first + size; i++) out.add(all.get(i));
        return out;
    }

    static int intParam(Call c, String key, int dflt) {
        try {
            return Integer.parseInt(c.p(key));
        } catch (Exception e) {
            return dflt;
        }
    }

    /** Adds a fund record (the user's money movement) and changes the balance by signed delta. */
    static JsonObject record(JsonObject user, String type, String operation, double amount, String status) {
        JsonObject r = new JsonObject();
        r.addProperty("id", newId());
        r.addProperty("userId", str(user, "id"));
        r.addProperty("type", type);
        r.addProperty("operation", operation);
        r.addProperty("status", status);
        r.addProperty("amount", round2(amount));
        r.addProperty("timeRecorded", now());
        list("funds").add(r);
        if ("SUCCESSFUL".equals(status)) {
            double delta = "IN".equals(operation) ? amount : "OUT".equals(operation) ? -amount : 0;
            user.addProperty("balance", round2(dbl(user, "balance") + delta));
        }
        return r;
    }

    /** Writes an SMS code to the log, as the phone would show it. */
    static String sendSms(String mobile, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stubserver] SMS to " + mobile + ": 【" + purpose + "】您的验证码是" + code + "，10分钟内有效，请勿告诉他人。");
        return code;
    }

    /** Checks and uses up the SMS code last sent to this mobile. */
    static boolean checkSms(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }
}
