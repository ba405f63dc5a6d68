/*
 * Scans a text for runs of digits and dots and returns the last run exactly six characters long,
 * or an empty string.
 */
package com.solvimex.mbp.common.util2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigitExtractor {

    /**
     * 提取字符串中最后一个长度为6的数字串（可含小数点），没有则返回空字符串
     *
     * @param message 待检查的字符串
     * @return 提取出的6位数字
     */
    public static String extractSixDigitNumber(String message) {
        // 使用正则表达式提取数字
        String regEx = "[0-9\\.]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(message);
        String verifyCode = "";
        // Runs are maximal, so a seven-digit number never yields a six-digit part, while "12.345"
        // counts because dots are included; each later six-character match replaces the earlier
        // one.
        while (m.find()) {
            if (m.group().length() == 6) {
                System.out.print(m.group());
                verifyCode = m.group();
            }
        }
        return verifyCode;
    }
}
