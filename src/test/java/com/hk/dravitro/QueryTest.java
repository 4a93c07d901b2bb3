/*
 * Tests the query tab against alarm and history records timestamped relative to now. By default
 * the tab lists faults from the last three days. Moving the start or end year in the date dialog
 * widens the range and triggers a new query. The title popup switches between the fault list and
 * the history list.
 */
package com.hk.dravitro;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentero.datepicker.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QueryTest extends PlcTestSupport {

    /**
     * JUnit builds a new instance for each test, so this field is set before startPlc calls
     * extraData. The alarm line and the expected row text therefore share the same timestamp.
     */
    final String alarmTime = hoursAgo(24);

    @Override
    protected String extraData() {
        // Alarm 7, 24 h old, lies inside the default three-day range; alarm 8, five days old, only
        // comes in once the range is widened by a year. The history query is expected to return
        // two rows, the ones at 48 h and 47 h; the 47 h line carries a single value and the
        // ten-day-old line is not among the results.
        return "alarm 7," + alarmTime + ",故障,A07 一号库温度过高\n"
                + "alarm 8," + hoursAgo(24 * 5) + ",报警,A08 排气压力过高\n"
                + "history 1001," + hoursAgo(48) + ",11.8,3.2,12.3,75.6,2.46,5.0,-18.3,-9.9\n"
                + "history 1001," + hoursAgo(47) + ",1.0\n"
                + "history 1001," + hoursAgo(24 * 10) + ",11.8,3.2,12.3,75.6,2.5,5.0,-18.3,-9.9\n";
    }

    static BaseFragmentActivity query() {
        BaseFragmentActivity a = home("1001", "123456");
        ((ViewGroup) a.findViewById(R.id.pager_tab_Strip)).getChildAt(2).performClick();
        waitFor(() -> a.findViewById(R.id.waring_list) != null && count(a, R.id.waring_list) > 0);
        return a;
    }

    static int count(BaseFragmentActivity a, int list) {
        return ((ListView) a.findViewById(list)).getAdapter().getCount();
    }

    static View row(BaseFragmentActivity a, int list, int position) {
        ListView view = (ListView) a.findViewById(list);
        // A null convertView makes the adapter build a fresh row from its data instead of relying
        // on an on-screen child.
        return view.getAdapter().getView(position, null, view);
    }

    /** Moves the year wheel of the start (or end) one year back and confirms. */
    static void yearBack(BaseFragmentActivity a, int wheel) {
        // The dialog opened from the start field holds both year wheels; the wheel id picks
        // whether the start or the end date moves. The step back assumes the wheel is not on its
        // first item.
        a.findViewById(R.id.sercher_start_liner).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView year = (WheelView) dialog.findViewById(wheel);
        year.setCurrentItem(year.getCurrentItem() - 1);
        dialog.findViewById(R.id.date_d_sure).performClick();
    }

    @Test
    public void faultQueryListsLastThreeDaysAndDateDialogWidensIt() {
        BaseFragmentActivity a = query();
        assertEquals("故障查询", text(a, R.id.title_t));
        assertEquals("3天", text(a, R.id.sercher_end));
        assertEquals(1, count(a, R.id.waring_list));
        View row = row(a, R.id.waring_list, 0);
        assertEquals("序号 ：7", text(row.findViewById(R.id.xuhao)));
        assertEquals("类型 : 故障", text(row.findViewById(R.id.type)));
        assertEquals("报警ID : A07", text(row.findViewById(R.id.baojing_id)));
        String t = alarmTime;
        // The 14-digit time is expected as year-month-day hour:minute:second, cut at offsets 4, 6,
        // 8, 10 and 12.
        assertEquals("时间 : " + t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " "
                + t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14), text(row.findViewById(R.id.time)));
        assertEquals("一号库温度过高", text(row.findViewById(R.id.hint)));

        yearBack(a, R.id.year);
        assertEquals("向后(过去)", text(a, R.id.sercher_foward));
        // A year back from today spans 365 or 366 days, depending on whether a leap day lies in
        // between.
        assertTrue(text(a, R.id.sercher_end).matches("36[56]天"));
        assertTrue(text(a, R.id.sercher_start).startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1)));
        // The wider range takes in alarm 8, so the count goes from 1 to 2 once the new query's
        // reply arrives.
        waitFor(() -> count(a, R.id.waring_list) == 2);
    }

    @Test
    public void endBeforeStartIsSentEarlierFirst() {
        BaseFragmentActivity a = query();
        // Moving the end year back places the end before the start; the direction label changes
        // and the query still finds both alarms.
        yearBack(a, R.id.year2);
        assertEquals("向前(过去)", text(a, R.id.sercher_foward));
        waitFor(() -> count(a, R.id.waring_list) == 2);
    }

    @Test
    public void historyQueryListsRowsInRange() {
        BaseFragmentActivity a = query();
        a.findViewById(R.id.title_layout).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.pup_window2).getVisibility());
        a.findViewById(R.id.window2_item_2).performClick();
        assertEquals("数据查询", text(a, R.id.title_t));
        assertEquals(View.VISIBLE, a.findViewById(R.id.history_list).getVisibility());
        a.findViewById(R.id.data_seacher).performClick();
        waitFor(() -> count(a, R.id.history_list) == 2);
        View full = row(a, R.id.history_list, 0);
        assertEquals("序号:1001", text(full.findViewById(R.id.xuhao)));
        // The stored 2.46 is shown with one decimal, as 2.5.
        assertEquals("2.5 ℃", text(full.findViewById(R.id.text1)));
        assertEquals("-9.9 ℃", text(full.findViewById(R.id.text4)));
        assertEquals("12.3 bar", text(full.findViewById(R.id.pq_yali)));
        assertEquals("3.2 bar", text(full.findViewById(R.id.xq_yqli)));
        assertEquals("11.8 bar", text(full.findViewById(R.id.gy_yqli)));
        assertEquals("75.6 ℃", text(full.findViewById(R.id.pq_wendu)));
        View shortRow = row(a, R.id.history_list, 1);
        // The one-value row from 47 h ago shows zeros for its serial number and readings.
        assertEquals("序号:0", text(shortRow.findViewById(R.id.xuhao)));
        assertEquals("0.0 ℃", text(shortRow.findViewById(R.id.text1)));
        assertEquals("0.0 bar", text(shortRow.findViewById(R.id.pq_yali)));

        a.findViewById(R.id.title_layout).performClick();
        a.findViewById(R.id.window2_item_1).performClick();
        assertEquals("故障查询", text(a, R.id.title_t));
        assertEquals(View.VISIBLE, a.findViewById(R.id.waring_list).getVisibility());
    }
}
