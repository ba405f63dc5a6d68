/*
 * Scores a password by how many of four character classes it uses, but only after checking that
 * its length falls within 8 to 20 characters.
 */
package com.solvimex.mbp.common.util;

/**
 * 密码强度
 */
public class PasswordStrength {
    /**
     * 密码最小长度
     */
    private final int minLength = 8;
    /**
     * 密码最大长度
     */
    private final int maxLength = 20;

    /***
     * 获取字符类型对应的二进制位
     */
    private int charType(int c) {
        // Compares UTF-16 code units against ASCII ranges '0'–'9', 'A'–'Z' and 'a'–'z'. Anything
        // else, including spaces and non-ASCII letters, sets the special-character bit.
        if (c >= 48 && c <= 57) { // 数字
            return 0x01;
        } else if (c >= 65 && c <= 90) { // 大写字母
            return 0x02;
        } else if (c >= 97 && c <= 122) { // 小写字母
            return 0x04;
        } else {
            return 0x08; // 特殊字符
        }
    }

    /***
     * 计算二进制位有多少个1
     * @return 密码强度
     */
    private int countSetBits(int num) {
        int count = 0;
        // Only four bits are examined because charType never sets anything above 0x08, and the
        // mask is never negative, so num % 2 reads the low bit.
        for (int i = 0; i < 4; i++) {
            if (num % 2 == 1) {
                count++;
            }
            num >>>= 1;
        }
        return count;
    }

    /***
     * 评估密码强度
     *
     * @param password 密码
     * @return 密码强弱，-1：空密码；长度不合法时为0；其余为包含的字符种类数
     */
    public int evaluate(String password) {
        int strength = 0;
        // 判断密码长度合法性
        if (password == null || password.length() == 0) {
            strength = -1;
        } else if (password.length() >= minLength && password.length() <= maxLength) {
            // 判断密码包含字符种类数
            int passwordMask = 0;
            for (int i = 0; i < password.length(); i++) {
                int c = password.charAt(i);
                passwordMask |= charType(c);
            }
            // Example: "Abcdefg1" ORs 0x02, 0x04 and 0x01 into 0x07, giving 3. A 7- or
            // 21-character password skips this branch and returns 0.
            strength = countSetBits(passwordMask);
        }
        return strength;
    }
}
