/*
 * Rounds a decimal string to one place, half up: "2.45" gives "2.5" and "3" gives "3.0", while
 * null or unparsable input gives "0".
 */
package com.hk.calnovan;

import java.math.BigDecimal;

public class ValueUtil {

    public static String getHalfUp(String value) {
        String mData = "0";
        try {
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            mData = bd.toString();
        } catch (Exception e) {
        }
        return mData;
    }

}
