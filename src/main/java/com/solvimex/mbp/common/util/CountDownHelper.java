package com.solvimex.mbp.common.util;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 倒计时工具类
 */
public class CountDownHelper extends Handler {

    /** The tick message. */
    private static final int MSG_TICK = 0;
    /** The singleton instance. */
    private static CountDownHelper instance;
    /** Whether the countdown has been cancelled. */
    private static boolean stopped;
    /** The remaining seconds. */
    private long remainingSeconds;
    /** The format text. */
    private String formatText;
    /** The text shown when finished. */
    private String finishedText;
    /** The callback. */
    private CountDownCallback callback;
    /** The timeFormat. */
    private TimeFormat timeFormat;

    /**
     * The Enum TimeFormat.
     */
    public enum TimeFormat{
        /** days, hours, minutes and seconds. */
        DAY_HOUR_MIN_SEC,
        /** hours, minutes and seconds. */
        HOUR_MIN_SEC,

    }

    /**
     * The Callback interface for CountDownHelper
     */
    public interface CountDownCallback {
        /**
         * Called while takes remaining
         *
         * @param text
         * current remaining text
         */
        void onFinish(String text);

        /**
         * Called while takes remaining
         *
         * @param sText
         * current remaining text (ForegroundColorSpan)
         */
        void onTick(CharSequence sText);
    }

    /**
     * Get instance of CountDownHelper.
     *
     * @return the instance
     */
    public static CountDownHelper getInstance() {
        // Lazily created singleton; every caller shares one countdown, so starting a new one
        // replaces the previous one.
        if (instance == null) {
            instance = new CountDownHelper();
        }
        // Clears a previous cancel(), so ticks resume once start() is called again.
        stopped = false;
        return instance;
    }

    /**
     * Stops the countdown and clears pending messages.
     */
    public static void cancel() {
        // The static stopped flag also drops a tick that is already being dispatched.
        if (null != instance) {
            instance.removeMessages(MSG_TICK);
            stopped = true;
            instance.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Start action.
     *
     * @param format
     * the format like "eg. %s"
     * @param timeInMillis
     * the time to take finished in milleseconds
     * @param whenFinished
     * @param callback
     */
    public void start(String format, long timeInMillis, String whenFinished, CountDownCallback callback) {
        start(format, timeInMillis, whenFinished, callback,null);
    }

    /**
     * Start action.
     *
     * @param format
     * the format like "eg. %s"
     * @param timeInMillis
     * the time to take finished in milleseconds
     * @param whenFinished
     * @param callback
     */
    public void start(String format, long timeInMillis, String whenFinished, CountDownCallback callback,TimeFormat timeFormat) {
        // Whole seconds only; 1500 ms becomes 1 s, and anything under 1000 ms ends at once with
        // the finished text.
        this.remainingSeconds = timeInMillis / 1000;
        this.formatText = format;
        this.finishedText = whenFinished;
        this.callback = callback;
        this.timeFormat=timeFormat;

        if (remainingSeconds <= 0) {
            if (callback != null) {
                callback.onFinish(whenFinished);
            }
        } else {
            // The first text is shown right away; the first tick follows one second later.
            CharSequence sFirst = colorDigits(String.format(formatText, formatRemaining()));
            if (callback != null) {
                callback.onTick(sFirst);
            }
            // remove message and send first
            instance.removeMessages(MSG_TICK);
            instance.sendEmptyMessageDelayed(MSG_TICK, 1000);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_TICK && !stopped) {
            // Decrements before formatting, so each tick shows one second fewer than the last.
            String text = nextText();
            // if finished
            if (remainingSeconds <= 0) {
                if (callback != null) {
                    callback.onFinish(text);
                }
            } else {
                // not finished
                CharSequence sFirst = colorDigits(String.format(formatText, text));
                if (callback != null) {
                    callback.onTick(sFirst);
                }
                instance.sendEmptyMessageDelayed(MSG_TICK, 1000);
            }
        }
    }

    /**
     * Colors every digit of the text.
     *
     * @param text
     * @return the colored text
     */
    private SpannableStringBuilder colorDigits(String text) {
        // Each single digit gets its own span, so separators such as ":" or "天" keep the default
        // colour.
        Pattern pattern = Pattern.compile("\\d"); //$NON-NLS-1$
        Matcher m = pattern.matcher(text);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        while (m.find()) {
            // 颜色的设置
            ForegroundColorSpan span = new ForegroundColorSpan(0xFFD7000F);
            sb.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return sb;

    }

    /**
     * Decrements the remaining seconds by one.
     *
     * @return the remaining text, or the finished text once done
     */
    private String nextText() {
        // Once this reaches zero the result is the finished text rather than "00:00:00".
        remainingSeconds--;
        String result = finishedText;
        if (remainingSeconds > 0) {
            result = formatRemaining();
        }
        return result;
    }

    /**
     * Formats the remaining time.
     *
     * @return String
     */
    private String formatRemaining() {
        int dayCount =0;
        // A null format counts as days-hours-minutes-seconds.
        if (null ==timeFormat ||
                TimeFormat.DAY_HOUR_MIN_SEC.equals(timeFormat)) {
            dayCount = (int)(remainingSeconds / 60/ 60/24);
        }
        // In hour format no days are split off, so hours can exceed 23; 90061 s gives "25:01:01".
        if (TimeFormat.HOUR_MIN_SEC.equals(timeFormat)) {
            dayCount = 0;
        }
        int hourCount = (int)((remainingSeconds -dayCount*24*60*60)/ 60/ 60 );
        int minuteCount = (int)((remainingSeconds -hourCount*60*60-dayCount*24*3600 )/ 60);
        // Example for day format with 90061 s: 1 day, 1 hour, 1 minute, 1 second, giving
        // "01天01时01分01秒".
        int secondCount = (int)( remainingSeconds -minuteCount*60 -hourCount*3600-dayCount*3600*24);
        StringBuilder sb = new StringBuilder();

        if (TimeFormat.HOUR_MIN_SEC.equals(timeFormat)) {
            return sb
                    .append(pad(hourCount))
                    .append(":")
                    .append(pad(minuteCount))
                    .append(":")
                    .append(pad(secondCount))
                    .toString();
        }


        return sb.append(pad(dayCount))
                .append("天")
                .append(pad(hourCount))
                .append("时")
                .append(pad(minuteCount))
                .append("分")
                .append(pad(secondCount))
                .append("秒")
                .toString();

    }

    /**
     * If count < 10, a leading "0" is added.
     *
     * @param count
     * @return String
     */
    private String pad(int count) {
        // Adds a leading zero only for values below 10; larger counts such as 125 hours are left
        // as they are.
        if (count < 10) {
            return "0" + count;
        } else {
            return Integer.toString(count);
        }
    }
}
