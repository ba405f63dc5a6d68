/*
 * Implements press-back-twice-to-exit. The first back press shows the prompt toast and sets a
 * pending flag. A second press within the interval finishes the activity and ends the process. A
 * main-looper handler runs a delayed reset that clears the flag and cancels the toast, so the two
 * presses share the flag, the toast and the handler.
 */
package com.solvimex.mbp.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 后退键退出应用辅助类
 */
public class BackPressExitHelper {
    private static final String EXIT_PROMPT = "再按一次返回键退出应用";
    private final Activity activity;
    private Handler handler;
    private Toast toast;
    private int exitIntervalMillis = 2000;

    private boolean exitPending;
    /**
     * Posted after each first press; if it runs before a second press arrives, the next back press
     * counts as a first press again.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
            if (toast != null) {
                toast.cancel();
            }
        }
    };

    public BackPressExitHelper(Activity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        toast = Toast.makeText(this.activity, EXIT_PROMPT, Toast.LENGTH_LONG);
    }

    /**
     * The delay is read only when the reset is posted, so a new value applies from the next first
     * press; for example 3000 allows three seconds between presses.
     */
    public BackPressExitHelper setIntervalMillis(int millis) {
        exitIntervalMillis = millis;
        return this;
    }

    public BackPressExitHelper setMessageResId(int messageId) {
        toast = Toast.makeText(activity, messageId, Toast.LENGTH_LONG);
        return this;
    }

    public BackPressExitHelper setMessage(String messageString) {
        toast = Toast.makeText(activity, messageString, Toast.LENGTH_LONG);
        return this;
    }

    /**
     * 若消费了此事件，返回true，反之返回false
     * 
     * @param keyCode 按键
     * @param event 事件
     * @return 是否消费
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean keyConsumed = false;
        // Any other key code returns false, so the caller's own key handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyConsumed = true;
            if (exitPending) {
                handler.removeCallbacks(resetRunnable);
                if (toast != null) {
                    toast.cancel();
                }
                activity.finish();
                System.exit(1);
            } else {
                exitPending = true;
                toast.show();
                handler.postDelayed(resetRunnable, exitIntervalMillis);
            }
        }
        return keyConsumed;
    }

}
