/*
 * Tests WaringData.getData, which builds an alarm from a comma-separated first line (id, time,
 * type, alarm id) and a hint line. It also checks that getData returns null for empty, missing or
 * short input.
 */
package com.hk.dravitro.data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WaringDataTest {

    @Test
    public void firstLineGivesFieldsSecondLineTheHint() {
        WaringData data = WaringData.getData("3,20261216081000,故障,A01", "一号库,温度过高");
        assertEquals("3", data.getId());
        assertEquals("20261216081000", data.getTime());
        assertEquals("故障", data.getType());
        assertEquals("A01", data.getWaringId());
        assertEquals("一号库,温度过高", data.getHint());
        // The three coloured parts together give a label and the 14-digit time formatted as date
        // and time.
        assertEquals("时间 : 2026-12-16 08:10:00", data.getColorTime().get(0).getText() + data.getColorTime().get(1).getText()
                + data.getColorTime().get(2).getText());

        // A hint whose first field is a date loses its first two fields. Trailing empty fields are
        // dropped as well.
        assertEquals("c,d", WaringData.getData("1,t,x,y", "2026-12-16,b,c,d").getHint());
        assertEquals("a,b,c", WaringData.getData("1,t,x,y", "a,b,c,,").getHint());
        // A time too short to format gives "0" as the third part.
        assertEquals("0", WaringData.getData("1,short,x,y", "h").getColorTime().get(2).getText());
    }

    @Test
    public void emptyOrShortLinesGiveNothing() {
        assertNull(WaringData.getData("", "hint"));
        assertNull(WaringData.getData("1,t,x,y", null));
        // A first line with only three fields is too short, so getData returns null.
        assertNull(WaringData.getData("1,t,x", "hint"));
    }
}
