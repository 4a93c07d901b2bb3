/*
 * Exercises the monitor tab for one cold room: the values and status icons read from the server,
 * switching rooms through the title drop-down, and the dialogs that write set points, on/off and
 * defrost, including the role checks. Account 1001 may change everything, 1002 everything except
 * defrost, and 1003 nothing. extraData adds one variable so that room 3 has a defrost flag set.
 */
package com.hk.dravitro;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest extends PlcTestSupport {

    @Override
    protected String extraData() {
        // Adds a room-3 variable 三号低温库风机1化霜位 with value 1; the room-3 checks in
        // roomShowsItsValuesAndDropDownPicksAnotherRoom rely on it.
        return "var 冷库状态.3 三号低温库风机1化霜位 1\n";
    }

    /** Logs in and opens tab 2, which shows cold room 1. */
    public static BaseFragmentActivity monitor(String serial, String pass) {
        // Room 1 is shown first, so the wait for its value 2.5 ℃ proves the tab has loaded.
        BaseFragmentActivity activity = home(serial, pass);
        ((ViewGroup) activity.findViewById(R.id.pager_tab_Strip)).getChildAt(1).performClick();
        waitFor(() -> activity.findViewById(R.id.lk_wd_value) != null && text(activity, R.id.lk_wd_value).equals("2.5 ℃"));
        return activity;
    }

    static ImageView image(BaseFragmentActivity activity, int id) {
        return (ImageView) activity.findViewById(id);
    }

    @Test
    public void roomShowsItsValuesAndDropDownPicksAnotherRoom() {
        BaseFragmentActivity a = monitor("1001", "123456");
        // Room 1 at 2.5 is rated 良, drawn in color t_c_3 with the wd_c_1 band.
        assertEquals("良", text(a, R.id.lk_wd_status));
        assertEquals(a.getResources().getColor(R.color.t_c_3), ((TextView) a.findViewById(R.id.lk_wd_value)).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.wd_c_1), ((ColorDrawable) a.findViewById(R.id.lk_wd_color).getBackground()).getColor());
        assertRes(R.drawable.lc_status_zl, image(a, R.id.lc_zhi_leng).getDrawable());
        assertRes(R.drawable.lc_status_tz, image(a, R.id.lc_hx_1).getDrawable());
        assertRes(R.drawable.lc_status_yx, image(a, R.id.lc_fj_status).getDrawable());
        assertEquals("2.0 ℃", text(a, R.id.lc_wd_set));
        assertEquals("2.0 ℃", text(a, R.id.lc_wd_cha));
        assertEquals("12 时30 分", text(a, R.id.mode_ing_time));
        assertEquals("20 分", text(a, R.id.mode_flow_time));
        assertRes(R.drawable.lc_status_yx, image(a, R.id.lc_start_bt).getDrawable());
        assertRes(R.drawable.lc_status_tz, image(a, R.id.lc_hs_bt).getDrawable());

        // Tapping the title opens the drop-down; visibility 0 is View.VISIBLE.
        a.findViewById(R.id.title_layout).performClick();
        assertEquals(0, a.findViewById(R.id.pup_window).getVisibility());
        // Picking item 4 renames the title at once, while the values come from a reload, so the
        // test waits for -10.0.
        a.findViewById(R.id.window_item_4).performClick();
        assertEquals("四号低温库", text(a, R.id.title_t));
        waitFor(() -> text(a, R.id.lk_wd_value).equals("-10.0 ℃"));
        // Room 4 at -10.0 is rated 过高 and shows the fault icon.
        assertEquals("过高", text(a, R.id.lk_wd_status));
        assertRes(R.drawable.lc_status_gz, image(a, R.id.lc_zhi_leng).getDrawable());

        a.findViewById(R.id.title_layout).performClick();
        a.findViewById(R.id.window_item_3).performClick();
        waitFor(() -> text(a, R.id.lk_wd_value).equals("-18.3 ℃"));
        assertRes(R.drawable.lc_status_yx, image(a, R.id.lc_hx_1).getDrawable());
        // Room 3 shows fan 1 defrost running, from the variable added in extraData, and the
        // cooling icon lc_status_dj.
        assertRes(R.drawable.lc_status_dj, image(a, R.id.lc_zhi_leng).getDrawable());
    }

    /**
     * Taps the view with the given id and returns the dialog the tap opened.
     */
    static Dialog open(BaseFragmentActivity a, int id) {
        a.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types into the dialog's text4 field and presses OK.
     */
    static void enter(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.text4)).setText(value);
        dialog.findViewById(R.id.d_bt_ok).performClick();
    }

    @Test
    public void adminWritesEachSettingAndSeesIt() {
        BaseFragmentActivity a = monitor("1001", "123456");
        Dialog set = open(a, R.id.lc_wd_set_layout);
        // The set-point dialog names the variable and starts with its current value.
        assertEquals("设定_1号库温度设定值", text(set.findViewById(R.id.text1)));
        assertEquals("2.0", text(set.findViewById(R.id.text4)));
        // Input is checked in order: empty, then not a number, then out of range; 10.5 is rejected
        // and -5 accepted.
        enter(set, "");
        assertEquals("请输入修改值", ShadowToast.getTextOfLatestToast());
        enter(set, "abc");
        assertEquals("请输入修有效的数值", ShadowToast.getTextOfLatestToast());
        enter(set, "10.5");
        assertEquals("请输入正确范围的数值", ShadowToast.getTextOfLatestToast());
        enter(set, "-5");
        // The screen shows -5.0 at once, while the server value is polled because the write is
        // asynchronous.
        assertEquals("-5.0 ℃", text(a, R.id.lc_wd_set));
        waitFor(() -> "-5.0".equals(plc.value("设定_1号库温度设定值")));

        enter(open(a, R.id.lc_wd_cha_layout), "3");
        waitFor(() -> "3.0".equals(plc.value("设定_1号库温度差")));

        // Choosing off and pressing OK shows the stopped icon and writes 1 to the on/off control
        // bit.
        Dialog onOff = open(a, R.id.lc_start_bt_layout);
        onOff.findViewById(R.id.guanji_layout).performClick();
        onOff.findViewById(R.id.d_bt_ok).performClick();
        assertRes(R.drawable.lc_status_tz, image(a, R.id.lc_start_bt).getDrawable());
        waitFor(() -> "1".equals(plc.value("控制_一号冷库开关机控制位")));

        Dialog defrost = open(a, R.id.lc_hs_bt_layout);
        // The defrost dialog labels its turn-on option 启用.
        assertEquals("启用", text(defrost.findViewById(R.id.kaiji_text)));
        defrost.findViewById(R.id.kaiji_layout).performClick();
        defrost.findViewById(R.id.d_bt_ok).performClick();
        assertRes(R.drawable.lc_status_yx, image(a, R.id.lc_hs_bt).getDrawable());
        waitFor(() -> "1".equals(plc.value("一号高温库强制化霜位")));
    }

    @Test
    public void operatorMayNotDefrostAndViewerMayChangeNothing() {
        BaseFragmentActivity operator = monitor("1002", "111111");
        operator.findViewById(R.id.lc_hs_bt_layout).performClick();
        // Operator 1002 is refused defrost but may still open the temperature-difference dialog.
        assertEquals("您无权修改此变量", ShadowToast.getTextOfLatestToast());
        assertNotNull(open(operator, R.id.lc_wd_cha_layout).findViewById(R.id.text4));

        BaseFragmentActivity viewer = monitor("1003", "000000");
        for (int id : new int[]{R.id.lc_wd_set_layout, R.id.lc_wd_cha_layout, R.id.lc_start_bt_layout}) {
            // Clearing toasts first makes each assertion read the toast from this click, not one
            // left from before.
            ShadowToast.reset();
            viewer.findViewById(id).performClick();
            assertEquals("您无权修改此变量", ShadowToast.getTextOfLatestToast());
        }
        // None of the viewer's clicks wrote anything, so the temperature difference keeps its
        // starting "2".
        assertEquals("2", plc.value("设定_1号库温度差"));
    }
}
