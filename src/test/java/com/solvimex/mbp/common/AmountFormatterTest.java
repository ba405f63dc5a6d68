/*
 * Checks AmountFormatter's output: grouping commas, two decimals rounded half up, whole numbers
 * without decimals, short numbers without trailing zeros, and non-numeric text returned unchanged.
 */
package com.solvimex.mbp.common;

import com.solvimex.mbp.common.util.AmountFormatter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AmountFormatterTest {

    @Test
    public void moneyHasGroupingAndTwoHalfUpDecimals() {
        assertEquals("1,234,567.89", AmountFormatter.format(1234567.891));
        // 0.125 becomes 0.13, which shows half-up rounding; half-even rounding would give 0.12.
        assertEquals("0.13", AmountFormatter.formatAmount(0.125));
        assertEquals("12.50", AmountFormatter.format("12.5"));
        assertEquals("8.50", AmountFormatter.formatRate("8.5"));
    }

    @Test
    public void wholeNumbersAndShortNumbers() {
        assertEquals("9,999", AmountFormatter.format(9999));
        assertEquals("9,999", AmountFormatter.formatQuota(9999));
        // 15000 / 10000f is 1.5, printed with a single decimal and no trailing zero.
        assertEquals("1.5", AmountFormatter.formatNumber(15000 / 10000f));
        assertEquals("1,000", AmountFormatter.formatNumber(1000));
    }

    @Test
    public void textThatIsNoNumberIsShownAsItIs() {
        assertEquals("--", AmountFormatter.format("--"));
    }
}
