/*
 * Null-safe emptiness checks, plus the password digest helper that UserPreferences uses.
 */
package com.solvimex.mbp.common.util2;

import com.velrolin.download.HashUtil;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** 为空或只含空白字符 */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so a string made only of full-width spaces is
        // not blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 密码摘要（SHA-256，十六进制小写），保存的登录密码与输入的密码都经过它再比较
     */
    public static String encrypt(String str) {
        return str == null ? "" : HashUtil.hash(str);
    }
}
