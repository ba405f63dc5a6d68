/*
 * Rounds a double to a given number of decimal places with one of BigDecimal's rounding modes;
 * main prints sample results for each mode.
 */
package com.solvimex.mbp.common.util2;

import java.math.BigDecimal;

/** 
 * 数字按指定舍入模式保留n位小数
 */
public final class DecimalUtils
{
    /**
     * 对 double 数据进行取精度.
     *
     * @param digit
     *            要取精度的 double 数据
     * @param scale
     *            保留的精度
     * @param roundingMode
     *            舍入模式
     * @exception ArithmeticException
     *                当 roundingMode 为 ROUND_UNNECESSARY 且需要舍入时
     * @exception NumberFormatException
     *                当 digit 为无穷大或 NaN 时
     * @return 新的取精度之后的 double 数据
     */
    public static double round(double digit, int scale, int roundingMode)
    {
        // BigDecimal.valueOf goes through Double.toString, so 12.345 is rounded as exactly 12.345
        // rather than its binary expansion; the result is turned back into a double, so it may
        // again be only the nearest binary value.
        return BigDecimal.valueOf(digit).setScale(scale, roundingMode).doubleValue();
    }
    /**
     * Demonstration only: prints one result per call.
     */
    public static void main(String[] args)
    {
        double result = 0.00d;

        result = round(12.3401, 2, BigDecimal.ROUND_UP);
        System.out.println(result);
        // ROUND_UP moves away from zero: -12.3401 to one place gives -12.4.
        result = round(-12.3401, 1, BigDecimal.ROUND_UP);
        System.out.println(result);
        result = round(12.349, 2, BigDecimal.ROUND_DOWN);
        System.out.println(result);
        result = round(-12.349, 2, BigDecimal.ROUND_DOWN);
        System.out.println(result);
        result = round(12.3401, 2, BigDecimal.ROUND_CEILING);
        System.out.println(result);
        // ROUND_CEILING moves toward positive infinity: -12.349 to two places gives -12.34.
        result = round(-12.349, 2, BigDecimal.ROUND_CEILING);
        System.out.println(result);
        result = round(12.349, 2, BigDecimal.ROUND_FLOOR);
        System.out.println(result);
        result = round(-12.3401, 2, BigDecimal.ROUND_FLOOR);
        System.out.println(result);
        result = round(12.365, 1, BigDecimal.ROUND_HALF_UP);
        System.out.println(result);
        // Half modes judge all dropped digits together: 12.3449 to one place gives 12.3, not 12.4.
        result = round(12.3449, 1, BigDecimal.ROUND_HALF_UP);
        System.out.println(result);
        result = round(-12.345, 1, BigDecimal.ROUND_HALF_UP);
        System.out.println(result);
        result = round(-12.3449, 1, BigDecimal.ROUND_HALF_UP);
        System.out.println(result);
        result = round(12.345, 2, BigDecimal.ROUND_HALF_DOWN);
        System.out.println(result);
        result = round(12.3449, 2, BigDecimal.ROUND_HALF_DOWN);
        System.out.println(result);
        result = round(-12.345, 2, BigDecimal.ROUND_HALF_DOWN);
        System.out.println(result);
        result = round(-12.3449, 2, BigDecimal.ROUND_HALF_DOWN);
        System.out.println(result);
        result = round(12.346, 2, BigDecimal.ROUND_HALF_EVEN);
        System.out.println(result);
        // ROUND_HALF_EVEN on a tie keeps the even neighbour: 12.345 gives 12.34, while 12.346
        // above gives 12.35.
        result = round(12.345, 2, BigDecimal.ROUND_HALF_EVEN);
        System.out.println(result);
    }
}
