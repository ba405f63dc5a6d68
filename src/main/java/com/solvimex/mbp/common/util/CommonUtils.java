/*
 * Stateless static helpers for the app's UI: sizing a ListView to fit its rows, formatting hours,
 * decimals and grouped digits, masking part of a string, regex matching, choosing a disk cache
 * directory and opening the phone dialer. No method keeps state between calls, and each one builds
 * any formatter or pattern it needs afresh, so any of them can be called wherever a Context or
 * view is at hand.
 */
package com.solvimex.mbp.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 动态计算 listview 高度
     */
    public static void adjustListViewHeight(ListView listView) {

        // The cast needs a BaseAdapter, so any other adapter type throws ClassCastException. A
        // null adapter skips the resize entirely.
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // Each row is built fresh (null convertView) and measured with no constraint, so
                // its natural height is read even before the list has been laid out.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // One extra pixel is added per row, so three 40px rows give 123.
                totalHeight = totalHeight + listItem.getMeasuredHeight() + 1;
                System.out.println(i + "@@@@@@@@" + totalHeight + " " + listItem.getMeasuredHeight());
            }

            // getLayoutParams must return non-null params, which normally means the list has
            // already been added to a parent layout.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int dividerHeight = listView.getDividerHeight();
            // Dividers sit only between rows, hence count − 1, held at zero for an empty list. In
            // the example above, 2px dividers give 123 + 2×2 = 127.
            params.height = totalHeight + (dividerHeight * Math.max(listAdapter.getCount() - 1, 0));
            listView.setLayoutParams(params);
        }
    }

    /**
     * 格式化小时
     *
     * @param context
     * @param date
     * @return
     */
    public static String formatHourOfDay(Context context, Date date) {
        String hourDesc = "H";
        String timeFormat = hourDesc;
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        // Follows the device's 12/24-hour setting, so 15:30 becomes "15" in 24-hour mode and "3
        // PM" otherwise.
        if (CommonUtils.isTwentyFourHour(context)) {
            dateFormat = new SimpleDateFormat("H", Locale.getDefault());
            timeFormat = dateFormat.format(date);
        } else {
            dateFormat = new SimpleDateFormat("h", Locale.getDefault());
            // The suffix must be read after format(date), because getAmPmSuffix inspects the
            // formatter's calendar, which format sets to the date. Java evaluates the left operand
            // of + first, which keeps that order.
            timeFormat = dateFormat.format(date) + CommonUtils.getAmPmSuffix(dateFormat);
        }
        return timeFormat;
    }

    public static String getAmPmSuffix(SimpleDateFormat format) {
        // Reads whatever time the formatter's calendar last held, so the formatter must already
        // have formatted the wanted date.
        int timeAMorPM = format.getCalendar().get(Calendar.AM_PM);
        String suffix = "";
        if (timeAMorPM == Calendar.AM) {
            // The leading space lets the suffix be appended straight after the hour digits.
            suffix = " AM";
        } else if (timeAMorPM == Calendar.PM) {
            suffix = " PM";
        }
        return suffix;
    }

    /**
     * 判断系统是否是24小时制
     *
     * @param context
     * @return
     */
    public static boolean isTwentyFourHour(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    /**
     * 把null值都转变成 ""
     *
     * @param obj
     * @return
     */
    public static Object nullToEmpty(Object obj) {

        // Non-null values come back unchanged and are not turned into Strings, so callers still
        // need toString for text.
        return obj == null ? "" : obj;

    }

    /**
     * 获取硬盘缓存路径
     *
     * @param context
     * @param uniqueName :缓存的名称
     * @return
     */
    public static File getDiskCacheFile(Context context, String uniqueName) {

        // The internal cache is chosen only when external storage is both unmounted and removable.
        // A mounted card or non-removable storage selects the external cache directory.
        boolean flag = !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable();
        String cachePath = flag ? context.getCacheDir().getPath() : context.getExternalCacheDir().getPath();
        // Only builds the path, for example "bitmap" gives <cache dir>/bitmap. No directory is
        // created here.
        return new File(cachePath + File.separator + uniqueName);

    }

    /**
     * pattern可以为复杂的正则表达式
     *
     * @param input 原字符串
     * @param cond  判断条件正则表达式
     * @return
     */
    public static boolean containsPattern(String input, String cond) {

        // Null or "" returns false before compiling, so cond is never checked for those inputs.
        if (TextUtils.isEmpty(input)) {
            return false;
        } else {
            Pattern pattern;
            // The pattern is compiled on every call and matches case-insensitively. A malformed
            // cond throws PatternSyntaxException to the caller.
            pattern = Pattern.compile(cond, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            // find() succeeds on a match anywhere in the input, so "Order-ABC" with cond "abc"
            // gives true.
            return matcher.find();
        }
    }


    public static void callPhone(String phoneStr, Context context) {
        if (phoneStr == null || phoneStr.equals("")) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call.
        Intent callPhone = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
        // NEW_TASK allows this to be started from a non-Activity context such as the application
        // context.
        callPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callPhone);
    }


    //保留两位小数点
    public static String formatDecimalString(String StringNum) {
        String result = "";
        // "#0.00" always gives two decimals and at least one integer digit: "5" → "5.00", ".5" →
        // "0.50", "3.456" → "3.46".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        try {
            // Null or non-numeric input makes the parse throw. The exception is caught, so the
            // method returns "".
            result = decimalFormat.format(Double.parseDouble(StringNum));
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDecimalFloat(float StringNum) {
        String result = "";
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // The float is widened to double first, so the value formatted is the float's exact binary
        // value, not the literal as written.
        double s = StringNum;
        try {
            result = decimalFormat.format(s);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 功能描述：格式化千分位
     *
     * @param str 原字符串
     * @param c   千分位间隔标识：0-空格，1-逗号
     */
    public static String groupThousands(String str, int c) {
        StringBuffer sb = new StringBuffer();
        // The string is reversed so that groups are counted from the rightmost character.
        str = new StringBuffer(str).reverse().toString();
        char[] arr = str.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            sb.append(arr[i]);
            // A separator follows every third character except the last one, so none appears at
            // the front. For example, "1234567" reversed is "7654321", which becomes "765,432,1"
            // and reverses back to "1,234,567". Every character is counted, including a sign or a
            // decimal part.
            if ((i + 1) > 1 && (i + 1) % 3 == 0 && (i + 1) != arr.length) {
                // Any c other than 0 or 1 adds no separator, so the text comes back unchanged.
                if (c == 0) {
                    sb.append(" ");
                } else if (c == 1) {
                    sb.append(",");
                }
            }
        }
        return sb.reverse().toString();
    }


    /**
     * 功能描述：对指定的字符串进行掩码处理
     *
     * @param maskStr 原字符串
     * @param maskType 掩码类型：1-'*'号处理，2-'X'号处理，其他-'*'号处理
     * @param beginIdx 开始索引，包含beginIdx
     * @param endIdx 结束索引，不包含endIdx
     */
    public static String maskString(String maskStr, int maskType, int beginIdx, int endIdx) {
        // Any maskType other than 2 gives asterisks. The mask is always five characters, however
        // many characters it hides.
        String mask = "*****";
        String returnStr = "";

        if (maskType == 1) {
            mask = "*****";
        } else if (maskType == 2) {
            mask = "XXXXX";
        }

        try {
            if (!TextUtils.isEmpty(maskStr) || maskStr.length() > 8) {
                    // Keeps [0, beginIdx) and [endIdx, length), so maskString("13812345678", 1, 3,
                    // 7) gives "138*****5678". Indices outside the string throw; the exception is
                    // caught and "" is returned.
                    returnStr = maskStr.substring(0,beginIdx) + mask + maskStr.substring(endIdx,maskStr.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnStr;
    }


}
