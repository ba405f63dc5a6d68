/*
 * Checks IdCardValidator. An 18-character number passes with either upper- or lower-case X as its
 * check character. A different last digit, a month of 13, or a 16-character number each give a
 * nonzero error code.
 */
package com.solvimex.mbp.common;

import com.solvimex.mbp.common.util.IdCardValidator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class IdCardValidatorTest {

    @Test
    public void idNumberNeedsDateAndCheckDigit() {
        assertEquals(0, new IdCardValidator("11010519491231002X").getErrorCode());
        assertEquals(0, new IdCardValidator("11010519491231002x").getErrorCode());
        assertNotEquals(0, new IdCardValidator("110105194912310021").getErrorCode());
        assertNotEquals(0, new IdCardValidator("110105194913310025").getErrorCode());
        assertNotEquals(0, new IdCardValidator("1101051949123100").getErrorCode());
    }
}
