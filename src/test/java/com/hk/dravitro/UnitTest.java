/*
 * Tests the refrigeration unit screen, reached from the monitor screen through the title popup. It
 * checks the displayed readings and status images, the range checks on entered set values, and
 * that confirmed commands are written to the server. It also checks that a write rejected for an
 * ended session is resent after a new login, and that an operator account cannot change anything.
 */
package com.hk.dravitro;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.hk.dravitro.MonitorTest.enter;
import static com.hk.dravitro.MonitorTest.image;
import static com.hk.dravitro.MonitorTest.open;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnitTest extends PlcTestSupport {

    static BaseFragmentActivity unit(String serial, String pass) {
        BaseFragmentActivity a = MonitorTest.monitor(serial, pass);
        a.findViewById(R.id.title_layout).performClick();
        // Item 5 of the title popup opens the unit screen; jz_payl reading 12.3 bar shows that its
        // data has loaded.
        a.findViewById(R.id.window_item_5).performClick();
        waitFor(() -> a.findViewById(R.id.jz_payl) != null && text(a, R.id.jz_payl).equals("12.3 bar"));
        return a;
    }

    @Test
    public void unitShowsItsValuesAndAdminControlsIt() {
        BaseFragmentActivity a = unit("1001", "123456");
        assertEquals("制冷机组", text(a, R.id.title_t));
        assertRes(R.drawable.lc_status_yx, image(a, R.id.lc_xy_statu).getDrawable());
        assertRes(R.drawable.gz_ok, image(a, R.id.lc_gz_statu).getDrawable());
        ViewGroup lights = (ViewGroup) a.findViewById(R.id.jz_item);
        assertEquals("V", text(lights.getChildAt(5)));
        assertRes(R.drawable.jz_bg_do, lights.getChildAt(0).getBackground());
        assertRes(R.drawable.jz_bg_done, lights.getChildAt(5).getBackground());
        assertEquals("3.2 bar", text(a, R.id.jz_xqyl));
        assertEquals("75.6 ℃", text(a, R.id.jz_pawd));
        assertEquals("11.8 bar", text(a, R.id.jz_gyyl));
        assertEquals("2.5 bar", text(a, R.id.jz_dysdz));
        assertEquals("15.0 bar", text(a, R.id.jz_gysdz));
        assertEquals("0.5 bar", text(a, R.id.jz_dyyldk));
        assertEquals("2.0 bar", text(a, R.id.jz_gyyldk));

        Dialog high = open(a, R.id.jz_gysdz_layout);
        // 6.5 is rejected with a toast; 18 is accepted and is shown with one decimal.
        enter(high, "6.5");
        assertEquals("请输入正确范围的数值", ShadowToast.getTextOfLatestToast());
        enter(high, "18");
        assertEquals("18.0 bar", text(a, R.id.jz_gysdz));
        // The server stores the written value in the form "18.0".
        waitFor(() -> "18.0".equals(plc.value("制冷工况高压设定值")));
        // 3.5 is rejected for jz_dyyldk, while 18 was accepted for the high-pressure set value, so
        // each field checks its own range.
        enter(open(a, R.id.jz_dyyldk_layout), "3.5");
        assertEquals("请输入正确范围的数值", ShadowToast.getTextOfLatestToast());

        int[] hints = {R.id.jz_start_layout, R.id.jz_stop_layout, R.id.jz_gz_layout};
        String[] names = {"机组开机位", "机组关机位", "故障复位"};
        String[] asks = {"您是否确定开启制冷机组", "您是否确定关闭制冷机组", "您是否执行故障复位"};
        // Each of the three command rows asks for confirmation with its own text, and OK writes 1
        // to that command's variable.
        for (int i = 0; i < 3; i++) {
            Dialog hint = open(a, hints[i]);
            assertEquals(asks[i], text(hint.findViewById(R.id.hint_text)));
            hint.findViewById(R.id.d_bt_ok).performClick();
            String name = names[i];
            waitFor(() -> "1".equals(plc.value(name)));
        }

        Dialog mode = open(a, R.id.jz_sd_layout);
        assertEquals("手动", text(mode.findViewById(R.id.guanji_text)));
        // Choosing the guanji option and confirming writes 0 to the mode switch variable.
        mode.findViewById(R.id.guanji_layout).performClick();
        mode.findViewById(R.id.d_bt_ok).performClick();
        waitFor(() -> "0".equals(plc.value("机组手自动切换位")));
    }

    @Test
    public void writeAnsweredSidOverIsSentAgainAfterLogin() throws Exception {
        BaseFragmentActivity a = unit("1001", "123456");
        // Another login for the same serial replaces the app's session. The next write then fails
        // on the server, and the value only arrives if the app logs in again and sends it once
        // more.
        post("/exlog", "GRM=1001&PASS=123456&EXINFO=1");
        enter(open(a, R.id.jz_gysdz_layout), "18");
        waitFor(() -> "18.0".equals(plc.value("制冷工况高压设定值")));
    }

    @Test
    public void operatorMayNotControlTheUnit() {
        BaseFragmentActivity a = unit("1002", "111111");
        // Operator 1002 gets the refusal toast right at the tap, with no dialog. The value still
        // being 0 shows nothing was written.
        a.findViewById(R.id.jz_start_layout).performClick();
        assertEquals("您无权修改此变量", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.jz_gysdz_layout).performClick();
        assertEquals("您无权修改此变量", ShadowToast.getTextOfLatestToast());
        assertEquals("0", plc.value("机组开机位"));
    }
}
