/*
 * Decides, when onPageStart queues it, whether a new session begins, and if so submits the new
 * session's payload together with the previous session's stored report. It shares startTime,
 * endTime, firstLaunch and the cached report with the other tasks. The cached report is touched
 * only under owner.lock.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PrefStore;
import cn.jpush.android.util.ReportSender;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PageStartTask implements Runnable {

    final SessionManager owner;
    final Context context;

    PageStartTask(SessionManager sessionManager, Context context) {
        this.owner = sessionManager;
        this.context = context;
    }

    @Override
    public final void run() {
        // Without push initialization the task only warns, and neither shouldReport nor sessionId
        // changes.
        if (!PushConfig.isInitialized()) {
            Logger.warning();
            return;
        }

        boolean shouldStartNewSession = false;
        // On the first run, the end time persisted by an earlier run is used. With a timeout of 30
        // s, a start of 100000 and a last end of 60000 give a gap of 40000 ms, which exceeds 30000
        // and starts a session; a missing value (-1) always starts one.
        if (owner.firstLaunch) {
            owner.firstLaunch = false;
            Logger.debug();
            long lastSessionEnd = PrefStore.getInstance().get(context, SessionManager.strings[18], -1L);
            long gap = owner.startTime - lastSessionEnd;
            shouldStartNewSession = lastSessionEnd == -1L || gap > owner.timeoutSeconds * 1000L;
        } else if (owner.startTime - owner.endTime > owner.timeoutSeconds * 1000L) {
            shouldStartNewSession = true;
        }

        // shouldReport tells the pause tasks whether to skip restoring stored intervals.
        owner.shouldReport = shouldStartNewSession;
        if (shouldStartNewSession) {
            Logger.debug();
            JSONArray payloadArray = new JSONArray();
            JSONObject sessionPayload = owner.buildPayload(context, owner.startTime);
            if (sessionPayload != null) {
                payloadArray.put(sessionPayload);
            }

            JSONObject pending = null;
            synchronized (owner.lock) {
                pending = owner.loadPendingReport(context);
                if (pending != null && pending.length() > 0) {
                    try {
                        // The old report is tagged with strings[22] under strings[3], where
                        // buildPayload uses strings[1].
                        pending.put(SessionManager.strings[3], SessionManager.strings[22]);
                        pending.put(SessionManager.strings[4], PushConfig.getPushVersion());
                    } catch (Exception ignored) {}

                    // The file, the cache and the interval list are all cleared under the lock, so
                    // the next task starts a fresh report.
                    ReportSender.writeJsonFile(context, SessionManager.strings[10], null);
                    owner.pendingReport = null;
                    owner.intervals = new ArrayList<SessionRecord>();
                }
            }

            if (pending != null && pending.length() > 0) {
                payloadArray.put(pending);
            }
            // One array is sent holding the new session first and the old report second; it may be
            // empty when buildPayload returned null.
            ReportSender.submitArray(context, payloadArray);
        } else {
            // When the session continues, the id persisted by buildPayload is reloaded.
            owner.sessionId = PrefStore.getInstance().get(context, SessionManager.strings[0], null);
        }
    }
}
