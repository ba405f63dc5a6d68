/*
 * Formats a date with a pattern the caller gives. A new SimpleDateFormat is built for each call,
 * because that class is not thread-safe. Locale.CHINA makes month and weekday names Chinese.
 */
package com.solvimex.mbp.common.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }
}
