/*
 * Uses Robolectric to drive DateDialog's wheels. The first test sets a start and an end year,
 * month, day, hour and minute, presses sure, and checks that the callback gets both times as text
 * plus the minutes between them. The second test checks that the day wheel's range follows the
 * month length whenever the month wheel's change listener fires.
 */
package com.hk.prirarel;

import android.widget.NumberPicker;

import com.fentero.datepicker.wheelview.WheelView;
import com.hk.dravitro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DateDialogTest {

    /**
     * The callback lambda writes into these fields because a Java lambda may not assign local
     * variables.
     */
    String start;
    String end;
    int diff;

    @Test
    public void wheelsGiveTimesTheMinutesBetweenAndTheMonthsDays() {
        DateDialog dialog = new DateDialog.Builder(RuntimeEnvironment.getApplication(), (s, e, d) -> {
            start = s;
            end = e;
            diff = d;
        }).create();
        dialog.show();
        Calendar now = Calendar.getInstance();
        WheelView day = (WheelView) dialog.findViewById(R.id.day);
        // Wheel items are zero-based, so the day wheel opens on today's item, and its last index
        // is the month length minus one (30 in a 31-day month).
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH) - 1, day.getMaxValue());
        assertEquals(now.get(Calendar.DATE) - 1, day.getCurrentItem());

        int[] startIds = {R.id.year, R.id.month, R.id.day, R.id.sec, R.id.min};
        int[] endIds = {R.id.year2, R.id.month2, R.id.day2, R.id.sec2, R.id.min2};
        // From the expected strings, year item 74 is 2024, month item 2 is March and day item 4 is
        // the 5th, while the sec and min wheels give the hour and minute counted from 0.
        int[] startItems = {74, 2, 4, 9, 5};
        int[] endItems = {74, 2, 3, 10, 35};
        for (int i = 0; i < 5; i++) {
            ((WheelView) dialog.findViewById(startIds[i])).setCurrentItem(startItems[i]);
            ((WheelView) dialog.findViewById(endIds[i])).setCurrentItem(endItems[i]);
        }
        // Pressing sure closes the dialog and reports both times in the form yyyy-MM-dd HH:mm.
        dialog.findViewById(R.id.date_d_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("2024-03-05 09:05", start);
        assertEquals("2024-03-04 10:35", end);
        // The difference is end minus start in minutes: the 4th at 10:35 less the 5th at 09:05 is
        // -1440 + 90 = -1350, and an end before the start is still reported, not refused.
        assertEquals(-(24 * 60 - 90), diff);
    }

    @Test
    public void dayWheelFollowsTheChosenYearAndMonth() {
        // No callback is given and the dialog is never shown, so this test only reads and moves
        // the wheels.
        DateDialog dialog = new DateDialog.Builder(RuntimeEnvironment.getApplication(), null).create();
        WheelView year = (WheelView) dialog.findViewById(R.id.year);
        WheelView month = (WheelView) dialog.findViewById(R.id.month);
        WheelView day = (WheelView) dialog.findViewById(R.id.day);
        // Year item 73 is 2023, a non-leap year, so month 0 with day item 30 is January 31.
        year.setCurrentItem(73);
        month.setCurrentItem(0);
        day.setCurrentItem(30);
        month.setCurrentItem(1);
        // What the wheel calls when the user scrolls it.
        NumberPicker.OnValueChangeListener scrolled = ReflectionHelpers.getField(month, "mOnValueChangeListener");
        // The stored listener is called with old value 0 and new value 1, as a scroll from January
        // to February would call it; the test does not rely on setCurrentItem to refresh the day
        // wheel.
        scrolled.onValueChange(month, 0, 1);
        // February 2023 has 28 days, so the last index becomes 27, and the chosen 31st is pulled
        // back to the 28th.
        assertEquals(27, day.getMaxValue());
        assertEquals(27, day.getCurrentItem());
        month.setCurrentItem(2);
        scrolled.onValueChange(month, 1, 2);
        // March has 31 days, so the last index widens to 30 again.
        assertEquals(30, day.getMaxValue());
    }
}
