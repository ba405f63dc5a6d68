/*
 * Formats amounts, integers and rates as text with thousands separators, using DecimalFormat with
 * US symbols and half-up rounding. The many named methods are aliases that choose one of the three
 * patterns. String input is parsed first and returned unchanged if it is not a number.
 */
package com.solvimex.mbp.common.util;

import android.content.Context;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额、利率的显示格式
 */
public class AmountFormatter {

    /** 金额：千分位，两位小数，如 1,234.50 */
    private static final String MONEY = "#,##0.00";
    /** 整数：千分位，如 9,999 */
    private static final String INTEGER = "#,##0";
    /** 数字：千分位，最多两位小数，如 1.5 */
    private static final String NUMBER = "#,##0.##";

    private static String apply(String pattern, double value) {
        // US symbols fix ',' as the grouping mark and '.' as the decimal mark, whatever the device
        // locale.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP replaces DecimalFormat's default half-even rounding, so 0.125 with MONEY gives
        // "0.13" instead of "0.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String format(double amount) {
        return apply(MONEY, amount);
    }

    public static String format(int amount) {
        return apply(INTEGER, amount);
    }

    /** 数字文本按金额格式显示，不是数字时原样返回 */
    public static String format(String amount) {
        try {
            // Example: "1234.5" gives "1,234.50". For "abc" the parse throws and "abc" is
            // returned; for null the parse throws NullPointerException and null is returned.
            return format(Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    public static String formatAmount(double amount) {
        return format(amount);
    }

    public static String formatBalance(double balance) {
        return format(balance);
    }

    public static String formatDecimal(double value) {
        return format(value);
    }

    public static String formatDecimal(String value) {
        return format(value);
    }

    /** 利率（百分数的数值部分，不带%） */
    public static String formatRate(String rate) {
        // Rates go through the money pattern, so "7.2" shows as "7.20".
        return format(rate);
    }

    public static String formatQuota(int quota) {
        return format(quota);
    }

    public static String formatRecordAmount(int amount) {
        return format(amount);
    }

    public static String formatNumber(double number) {
        // Example: 1.5 gives "1.5" and 2.0 gives "2", because '#' digits are dropped when they are
        // zero.
        return apply(NUMBER, number);
    }

    /** 显示名称 */
    public static void setText(Context context, TextView textView, String text) {
        // The context parameter is not used.
        textView.setText(text);
    }

    public static void format(Context context, TextView textView, String text) {
        setText(context, textView, text);
    }
}
