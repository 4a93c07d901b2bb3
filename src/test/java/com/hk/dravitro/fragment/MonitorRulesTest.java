/*
 * Feeds FragmentMonitor.onResult with 18-value room lists built by room. It checks the temperature
 * grade and its colours, the status image chosen by the flags, and the reset of all fields when
 * the list has another size. It also checks the variable names getParameters builds for the room
 * selected with setIndex.
 */
package com.hk.dravitro.fragment;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.dravitro.BaseFragmentActivity;
import com.hk.dravitro.MonitorTest;
import com.hk.dravitro.PlcTestSupport;
import com.hk.dravitro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MonitorRulesTest extends PlcTestSupport {

    BaseFragmentActivity a;
    FragmentMonitor monitor;

    void open() {
        a = MonitorTest.monitor("1001", "123456");
        // The monitor screen hosts FragmentMonitor in child_fragment, not in viewPager2.
        monitor = (FragmentMonitor) a.getSupportFragmentManager().findFragmentById(R.id.child_fragment);
    }

    /** A room's 18 values: the given status flags first, then the temperature and its set value. */
    static List<String> room(String temp, String set, String... flags) {
        // For example, room("2", "2", "1") gives "1" and six zeros of padding, three zeros, the
        // temperature at index 10 and the set value at index 11, then six fixed values. Indexes 13
        // and 14 ("1", "2") appear as "1 时2 分". More than seven flags would make the list longer
        // than 18.
        List<String> values = new ArrayList<>(Arrays.asList(flags));
        while (values.size() < 7) {
            values.add("0");
        }
        values.addAll(Arrays.asList("0", "0", "0", temp, set, "2", "1", "2", "3", "0", "0"));
        return values;
    }

    void assertGrade(String temp, String set, String grade, int band, int textColor) {
        // The grade follows the temperature minus the set value, and the band colour follows the
        // grade; the value's text colour depends on the temperature alone.
        monitor.onResult(room(temp, set));
        assertEquals(grade, text(a, R.id.lk_wd_status));
        assertEquals(a.getResources().getColor(band), ((ColorDrawable) a.findViewById(R.id.lk_wd_color).getBackground()).getColor());
        assertEquals(a.getResources().getColor(textColor), ((TextView) a.findViewById(R.id.lk_wd_value)).getCurrentTextColor());
    }

    @Test
    public void temperatureGradeAndColourBands() {
        open();
        // The differences are 0 and 1.1 for 良, 6 for 过高, 5 and 2.9 for 偏高, -2.1 and -2 for 偏低, and
        // -6 for 过低. The text colour changes between -7.1 and -7 and between 6.9 and 7.
        assertGrade("-18", "-18", "良", R.color.wd_c_1, R.color.t_c_1);
        assertGrade("-14.9", "-16", "良", R.color.wd_c_1, R.color.t_c_2);
        assertGrade("-12", "-18", "过高", R.color.wd_c_2, R.color.t_c_2);
        assertGrade("-7.1", "-5", "偏低", R.color.wd_c_4, R.color.t_c_2);
        assertGrade("-7", "-5", "偏低", R.color.wd_c_4, R.color.t_c_3);
        assertGrade("6.9", "4", "偏高", R.color.wd_c_4, R.color.t_c_3);
        assertGrade("7", "13", "过低", R.color.wd_c_3, R.color.t_c_4);
        assertGrade("15", "10", "偏高", R.color.wd_c_4, R.color.t_c_5);
        // An unreadable temperature is shown as 0 and graded as 0. Then 0 - (-6) = 6 gives 过高, and
        // 0 takes the same text colour as -7 and 6.9.
        assertGrade("#ERROR#NOVAR", "-6", "过高", R.color.wd_c_2, R.color.t_c_3);
        assertEquals("0 ℃", text(a, R.id.lk_wd_value));
    }

    @Test
    public void firstSetFlagPicksTheStatusAndOtherSizesClear() {
        open();
        ImageView status = (ImageView) a.findViewById(R.id.lc_zhi_leng);
        // Only "1" counts as set. Flags 0,1,1 give ds, through the second flag. A first flag of
        // "2" with the rest zero gives tz, and a first flag of "1" gives hs.
        monitor.onResult(room("2", "2", "0", "1", "1"));
        assertRes(R.drawable.lc_status_ds, status.getDrawable());
        monitor.onResult(room("2", "2", "2", "0", "0", "0", "0", "0", "0"));
        assertRes(R.drawable.lc_status_tz, status.getDrawable());
        monitor.onResult(room("2", "2", "1"));
        assertRes(R.drawable.lc_status_hs, status.getDrawable());
        assertEquals("1 时2 分", text(a, R.id.mode_ing_time));

        // A 17-value list leaves the status at tz and resets the temperature, set value and both
        // times to zero.
        monitor.onResult(room("2", "2").subList(0, 17));
        assertRes(R.drawable.lc_status_tz, status.getDrawable());
        assertEquals("0 ℃", text(a, R.id.lk_wd_value));
        assertEquals("0.0 ℃", text(a, R.id.lc_wd_set));
        assertEquals("0 时0 分", text(a, R.id.mode_ing_time));
        assertEquals("0 分", text(a, R.id.mode_flow_time));
    }

    @Test
    public void namesFollowTheRoom() {
        open();
        monitor.setIndex(1, false);
        // The first line holds the count of the names that follow; the names are then checked by
        // their position.
        String second = monitor.getParameters();
        String[] lines = second.split("\n");
        assertEquals(String.valueOf(lines.length - 1), lines[0]);
        assertEquals("二号库化霜标志位", lines[1]);
        assertEquals("显示_2号库温度", lines[11]);
        assertEquals("二号高温库风机1化霜位", lines[8]);
        assertEquals("控制_二号冷库开关机控制位", lines[17]);

        monitor.setIndex(2, false);
        // The names asserted below come from the last setIndex call.
        monitor.setIndex(4, false);
        String third = monitor.getParameters();
        assertTrue(third.contains("\n三号低温库风机1化霜位\n三号低温库风机2化霜位\n"));
        assertFalse(third.contains("高温库风机"));
        assertTrue(third.endsWith("\n三号高温库强制化霜位"));
        assertTrue(third.contains("\n设定_3号库温度差\n"));
    }
}
