/*
 * Checks that ValueUtil.getHalfUp rounds numeric text to one decimal with halves rounded away from
 * zero, so 2.45 gives 2.5 and -9.95 gives -10.0, and that non-numeric text or null gives "0".
 */
package com.hk.calnovan;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ValueUtilTest {
    @Test
    public void roundsToOneDecimalWithHalvesUpAndZeroForNonNumbers() {
        assertEquals("2.5", ValueUtil.getHalfUp("2.46"));
        assertEquals("2.5", ValueUtil.getHalfUp("2.45"));
        assertEquals("-10.0", ValueUtil.getHalfUp("-9.95"));
        assertEquals("7.0", ValueUtil.getHalfUp("7"));
        assertEquals("0", ValueUtil.getHalfUp("#ERROR#NOVAR"));
        assertEquals("0", ValueUtil.getHalfUp(null));
    }
}
