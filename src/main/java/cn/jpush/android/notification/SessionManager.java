/*
 * Tracks how long activities and named pages stay in the foreground and reports them as sessions.
 * onResume and onPageStart record a start time and queue a start task. onPause, onPageEnd and
 * flush compute the elapsed whole seconds, append a SessionRecord, and queue a task that saves the
 * report. All tasks run on one single-thread executor, so they run in the order they were queued.
 * They share the package fields below and guard the cached report and interval list with lock.
 * pageOpen pairs each start call with one end call.
 */
package cn.jpush.android.notification;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PrefStore;
import cn.jpush.android.util.ReportSender;
import cn.jpush.android.util.StringUtil;
import cn.jpush.android.util.TimeUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class SessionManager {

    private static SessionManager instance;
    public static boolean started = false;
    public static boolean stopped = false;

    private ExecutorService executor = null;
    private String currentActivity = null;
    String sessionId = null;
    ArrayList<SessionRecord> intervals = null;
    /**
     * The timeout is in seconds and is multiplied by 1000 before being compared with millisecond
     * gaps.
     */
    long timeoutSeconds = 0L;
    long startTime = 0L;
    long endTime = 0L;
    boolean shouldReport = false;
    boolean firstLaunch = true;
    boolean needRestore = true;
    private boolean pageOpen = false;
    private boolean enabled = true;
    /**
     * Only onPause sets previousStart; the save tasks use it when no session start has been
     * stored.
     */
    long previousStart = 0L;
    private WeakReference<JSONObject> cachedRef = null;
    /**
     * This caches the report file's contents. loadPendingReport fills it, and the start tasks
     * reset it to null when a new session begins.
     */
    JSONObject pendingReport = null;
    Object lock = null;

    private SessionManager() {
        this.timeoutSeconds = 30L;
        this.intervals = new ArrayList<SessionRecord>();
        this.executor = Executors.newSingleThreadExecutor();
        this.lock = new Object();
    }

    JSONObject buildPayload(Context context, long timestamp) {
        // startTime is persisted under strings[2], not the timestamp argument; the save tasks read
        // it back to compute session duration.
        PrefStore.getInstance().put(context, strings[2], startTime);

        StringBuilder seedBuilder = new StringBuilder();
        String appKey = DeviceUtils.getAppKey(context);
        if (!StringUtil.isEmpty(appKey)) {
            seedBuilder.append(appKey);
        }

        String deviceId = DeviceUtils.getDeviceIdentifier(context);
        if (!StringUtil.isEmpty(deviceId)) {
            seedBuilder.append(deviceId);
        }

        // The session id is the MD5 of the app key, device identifier and timestamp, in that
        // order. Parts that are empty are left out.
        seedBuilder.append(timestamp);
        sessionId = DeviceUtils.md5Hex(seedBuilder.toString());
        // The id is persisted before the init check, so a null return still leaves a new sessionId
        // in place.
        PrefStore.getInstance().put(context, strings[0], sessionId);

        JSONObject payload = new JSONObject();
        try {
            if (!PushConfig.isInitialized()) {
                Logger.warning();
                return null;
            }
            addDeviceInfo(payload);
            payload.put(strings[4], PushConfig.getPushVersion());
            payload.put(strings[0], sessionId);
            payload.put(strings[3], strings[1]);
            return payload;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Stores two parts of TimeUtils.getCodePair() under strings[12] and strings[11]. The
     * JSONException is left for callers, which catch it.
     */
    static void addDeviceInfo(JSONObject target) throws JSONException {
        String encoded = TimeUtils.getCodePair();
        String part1 = encoded.split("")[0];
        String part2 = encoded.split("")[1];
        target.put(strings[12], part1);
        target.put(strings[11], part2);
    }

    // True when some stack frame with this method name belongs to a class descending from Activity
    private static boolean isInActivityMethod(String methodName) {
        boolean valid = false;
        // The stack is captured from here, and every frame whose method name matches is checked,
        // not only the first. Checking starts at the frame class's direct superclass, so a frame
        // in Activity itself never counts.
        StackTraceElement[] stack = new Throwable().getStackTrace();

        if (stack.length >= 2) {
            try {
                int i = 0;
                while (true) {
                    if (i >= stack.length) {
                        break;
                    }
                    StackTraceElement frame = stack[i];
                    if (!frame.getMethodName().equals(methodName)) {
                        i++;
                        continue;
                    }

                    String className = frame.getClassName();
                    Class cls = Class.forName(className);
                    while (cls.getSuperclass() != null) {
                        Class superClass = cls.getSuperclass();
                        if (superClass == Activity.class) {
                            valid = true;
                            break;
                        }
                        cls = cls.getSuperclass();
                    }
                    i++;
                }
            } catch (Exception ignored) {}
        }

        return valid;
    }

    /**
     * Creates the single instance lazily on first call; every later call returns the same object.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                instance = new SessionManager();
            }
        }
        return instance;
    }

    private boolean validateCaller(Context context, String methodName) {
        if (!enabled) {
            Logger.verbose();
            return false;
        }

        if (context == null) {
            Logger.verbose();
            return false;
        }

        // An Application context is rejected with an error that includes the method name.
        if (context instanceof Application) {
            Logger.error(strings[5], new StringBuilder(strings[16]).append(methodName).toString());
            return false;
        }

        // Callers must invoke this from within a method of that name in an Activity subclass, or a
        // SecurityException is thrown.
        if (!isInActivityMethod(methodName)) {
            throw new SecurityException(strings[15]);
        }

        return true;
    }

    /**
     * Once loaded, the same object is returned to every caller, so edits by one task are seen by
     * all. A null result from the file is retried on each call.
     */
    final JSONObject loadPendingReport(Context context) {
        if (pendingReport == null) {
            pendingReport = ReportSender.loadJsonFile(context, strings[10]);
        }
        return pendingReport;
    }

    public final void setTimeoutSeconds(long seconds) {
        timeoutSeconds = seconds;
    }

    public final void onResume(Context context) {
        if (!validateCaller(context, strings[14])) {
            return;
        }

        started = true;

        try {
            pageOpen = false;
        } catch (ClassCastException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pageOpen) {
            Logger.error(strings[5], strings[13]);
            return;
        }

        // The class name recorded here must match the context's class in onPause, or no interval
        // is recorded.
        pageOpen = true;
        startTime = System.currentTimeMillis();
        currentActivity = context.getClass().getName();

        try {
            // Failures to queue the task are swallowed, so the start stays recorded without its
            // session check.
            executor.execute(new ResumeTask(this, context));
        } catch (Exception ignored) {}
    }

    /**
     * Unlike onResume, this skips validateCaller; the page name becomes the key for the interval.
     */
    public final void onPageStart(Context context, String pageName) {
        if (pageOpen) {
            Logger.error(strings[5], strings[23]);
            return;
        }

        pageOpen = true;
        currentActivity = pageName;
        startTime = System.currentTimeMillis();

        try {
            executor.execute(new PageStartTask(this, context));
        } catch (Exception ignored) {}
    }

    public final void setEnabled(boolean flag) {
        enabled = flag;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void onPause(Context context) {
        if (!validateCaller(context, strings[6])) {
            return;
        }

        stopped = true;

        try {
            pageOpen = true;
        } catch (ClassCastException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!pageOpen) {
            Logger.error(strings[5], strings[7]);
            return;
        }

        pageOpen = false;

        // A pause from a different activity class clears pageOpen but records nothing.
        if (currentActivity == null || !currentActivity.equals(context.getClass().getName())) {
            Logger.verbose();
            return;
        }

        endTime = System.currentTimeMillis();
        // Whole seconds, truncated: a start of 10000 and an end of 25900 ms give 15.
        long durationMs = endTime - startTime;
        long durationSec = durationMs / 1000L;

        SessionRecord record = new SessionRecord(currentActivity, durationSec);
        intervals.add(record);
        // previousStart saves this start time for PauseTask's duration fallback.
        previousStart = startTime;

        try {
            executor.execute(new PauseTask(this, context));
        } catch (Exception ignored) {}
    }

    public final void onPageEnd(Context context, String pageName) {
        if (!pageOpen) {
            Logger.error(strings[5], strings[8]);
            return;
        }

        // pageOpen is cleared before the name check, so a mismatched name ends the page without
        // recording it.
        pageOpen = false;

        if (currentActivity == null || !currentActivity.equals(pageName)) {
            Logger.error(strings[5], strings[9]);
            return;
        }

        endTime = System.currentTimeMillis();
        long durationMs = endTime - startTime;
        long durationSec = durationMs / 1000L;

        SessionRecord record = new SessionRecord(currentActivity, durationSec);
        intervals.add(record);

        try {
            executor.execute(new PageEndTask(this, context));
        } catch (Exception ignored) {}
    }

    public final void flush(Context context) {
        try {
            // Only an open page with a known name is measured. pageOpen and startTime are left
            // unchanged, so the later end call measures again from the same startTime.
            if (currentActivity == null || !pageOpen) {
                return;
            }

            endTime = System.currentTimeMillis();
            long durationMs = endTime - startTime;
            long durationSec = durationMs / 1000L;

            SessionRecord record = new SessionRecord(currentActivity, durationSec);
            intervals.add(record);

            // Unlike the other calls, a queuing failure here is caught by the surrounding try.
            executor.execute(new FlushTask(this, context));
        } catch (Exception ignored) {}
    }

    /**
     * The 24 entries are decoded once at class load and indexed by position throughout the
     * package.
     */
    static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[24];
        for (int idx = 0; idx < encoded.length; idx++) {
            decoded[idx] = decode(encoded[idx]);
        }
        strings = decoded;
    }

    // Each character is XOR-masked with a key that repeats every five positions
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do {
            int mask;
            switch (pos % 5) {
                case 0:
                    mask = 91;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 86;
                    break;
                case 3:
                    mask = 6;
                    break;
                default:
                    mask = 121;
                    break;
            }
            chars[pos] = (char) (mask ^ chars[pos]);
            pos++;
        } while (pos < chars.length);
        // Interning returns the canonical instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}
