/*
 * Saves the intervals recorded by SessionManager.onPageEnd into the stored pending report, running
 * on the manager's single executor thread. Under owner.lock it persists endTime, merges intervals
 * left by an earlier run the first time, and replaces the report's interval array with the full
 * in-memory list. It then adds duration, version, session id and device info before writing the
 * file. The report it changes is the object cached in owner.pendingReport, so later tasks see the
 * same data.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PrefStore;
import cn.jpush.android.util.ReportSender;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PageEndTask implements Runnable {

    final SessionManager owner;
    final Context context;

    PageEndTask(SessionManager sessionManager, Context context) {
        this.owner = sessionManager;
        this.context = context;
    }

    @Override
    public final void run() {
        // A missing context skips all work, including saving endTime.
        if (context == null) {
            return;
        }

        synchronized (owner.lock) {
            // strings[18] holds the last end time, which the start tasks compare against the
            // timeout on first launch.
            PrefStore.getInstance().put(context, SessionManager.strings[18], owner.endTime);
            PrefStore.getInstance().put(context, SessionManager.strings[20], owner.endTime);

            // needRestore is cleared before the check, so this merge is tried only once. It is
            // skipped after a resume that began a new session, because the stored report was
            // already sent and cleared then.
            if (owner.needRestore) {
                owner.needRestore = false;
                if (!owner.shouldReport && owner.loadPendingReport(context) != null) {
                    JSONArray storedIntervals = owner.loadPendingReport(context).optJSONArray(SessionManager.strings[21]);
                    if (storedIntervals != null) {
                        ArrayList<SessionRecord> records = new ArrayList<SessionRecord>();

                        // Each element is read as a one-key object of name to long, and extra keys
                        // are ignored. An element that fails to parse is logged and left out.
                        for (int idx = 0; idx < storedIntervals.length(); idx++) {
                            try {
                                JSONObject item = storedIntervals.optJSONObject(idx);
                                if (item != null) {
                                    Iterator<String> keys = item.keys();
                                    if (keys.hasNext()) {
                                        String name = keys.next();
                                        long duration = item.getLong(name);
                                        records.add(new SessionRecord(name, duration));
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                Logger.error();
                            }
                        }

                        // Older stored records are placed ahead of the in-memory ones, and the
                        // merged list becomes owner.intervals.
                        records.addAll(owner.intervals);
                        owner.intervals = new ArrayList<SessionRecord>();
                        owner.intervals.addAll(records);
                    }
                }
            }

            JSONObject pending = owner.loadPendingReport(context);
            if (pending == null) {
                pending = new JSONObject();
            }

            // Rebuilding from the full list and overwriting the stored array keeps restored
            // entries from appearing twice.
            JSONArray intervalArray = new JSONArray();

            for (int i = 0; i < owner.intervals.size(); i++) {
                SessionRecord record = owner.intervals.get(i);
                JSONObject pair = new JSONObject();
                try {
                    pair.put(record.key, record.duration);
                    intervalArray.put(pair);
                } catch (JSONException ignored) {}
            }

            if (intervalArray.length() > 0) {
                try {
                    pending.put(SessionManager.strings[21], intervalArray);
                } catch (JSONException ignored) {}
            }

            // An empty report, with no stored content and no intervals, is left unwritten.
            if (pending.length() > 0) {
                try {
                    long sessionStart = PrefStore.getInstance().get(context, SessionManager.strings[2], 0L);
                    long durationSeconds;
                    if (sessionStart == 0L) {
                        // With no stored start, endTime minus previousStart is used in seconds,
                        // e.g. 40000 ms gives 40, and 0 or less becomes 10. onPageEnd does not set
                        // previousStart, so the value here comes from the last onPause.
                        long fallbackDuration = owner.endTime - owner.previousStart;
                        if (fallbackDuration <= 0L) {
                            fallbackDuration = 10L;
                        } else {
                            fallbackDuration = fallbackDuration / 1000L;
                        }
                        PrefStore.getInstance().put(context, SessionManager.strings[2], owner.previousStart);
                        durationSeconds = fallbackDuration;
                    } else {
                        // Whole seconds, truncated: with a start of 5000 and an end of 9999 ms
                        // this gives 4.
                        durationSeconds = (owner.endTime - sessionStart) / 1000L;
                    }

                    // A throw from any of these puts ends the stamping early, but the report is
                    // still cached and saved.
                    pending.put(SessionManager.strings[17], durationSeconds);
                    pending.put(SessionManager.strings[4], PushConfig.getPushVersion());
                    pending.put(SessionManager.strings[0], owner.sessionId);
                    SessionManager.addDeviceInfo(pending);
                } catch (Exception ignored) {}

                owner.pendingReport = pending;

                if (owner.pendingReport != null) {
                    try {
                        // The size in bytes, using the charset named by strings[19], goes to
                        // ReportSender.trimCache before the file write.
                        int size = owner.pendingReport.toString().getBytes(SessionManager.strings[19]).length;
                        ReportSender.trimCache(context, size);
                    } catch (UnsupportedEncodingException e) {
                        // ignored
                    } catch (Exception e) {
                        e.getMessage();
                        Logger.error();
                    }
                }

                // The saved report waits in the file named by strings[10] until a new session
                // submits it.
                ReportSender.writeJsonFile(context, SessionManager.strings[10], pending);
            }
        }
    }
}
