/*
 * Checks an 18-character ID number in the constructor, stopping at the first failed check, and
 * keeps the resulting code and message for the getters. The codes are 1 for wrong length, 2 for
 * bad characters, 3 for a bad birth date and 4 for a wrong check character. Each number needs its
 * own instance.
 */
package com.solvimex.mbp.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（18位：地区、出生日期、顺序码、校验码）。错误码 0 表示有效。
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private int errorCode;
    private String errorMessage = "";

    public IdCardValidator(String idNumber) {
        // Trimming and upper-casing let a number with spaces around it or a lowercase x pass. Null
        // is treated as empty and fails the length check.
        String id = idNumber == null ? "" : idNumber.trim().toUpperCase(Locale.US);
        if (id.length() != 18) {
            fail(1, "身份证号码应为18位");
        } else if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9X]")) {
            fail(2, "身份证号码格式不正确");
        } else if (!isValidBirthday(id.substring(6, 14))) {
            fail(3, "身份证号码出生日期不正确");
        } else if (id.charAt(17) != checkCode(id)) {
            fail(4, "身份证号码校验码不正确");
        }
    }

    private void fail(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }

    /**
     * Non-lenient parsing rejects a date such as 20230230 instead of rolling it into March. The
     * date must also be before now and have a year of at least 1900.
     */
    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return birthday.before(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }

    private static char checkCode(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, modulo 11, indexes CHECK_CODES. For example, a
        // sum of 13 gives 2, the third character, which is 'X'.
        return CHECK_CODES.charAt(sum % 11);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
