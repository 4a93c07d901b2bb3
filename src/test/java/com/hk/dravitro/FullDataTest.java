/*
 * Checks the full-data screen against the server that PlcTestSupport runs. After login it must
 * list the module state, cold-room state, set-parameter and remote-control groups, each variable
 * shown as index, group path, name and value; a value written over HTTP must then show on a second
 * visit.
 */
package com.hk.dravitro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullDataTest extends PlcTestSupport {

    @Test
    public void fullDataScreenListsTheFourGroups() throws Exception {
        BaseFragmentActivity home = home("1001", "123456");
        HomeActivity.appStart(home);
        HomeActivity a = (HomeActivity) start(shadowOf(home).getNextStartedActivity()).get();
        // The list loads after the activity starts, so the test waits until the remote-control
        // group appears before reading the text.
        waitFor(() -> text(a, R.id.test_text).contains("远程控制"));
        String shown = text(a, R.id.test_text);
        assertTrue(shown, shown.contains("模块状态\n0:模块状态,$Com1Error,0\n"));
        assertTrue(shown, shown.contains("冷库状态\n  1\n0:冷库状态.1,一号库化霜标志位,0\n"));
        assertTrue(shown, shown.contains("  机组\n0:冷库状态.机组,机组运行位,1\n"));
        assertTrue(shown, shown.contains("  1\n0:设定参数.1,设定_1号库温度设定值,2\n"));
        assertTrue(shown, shown.contains("远程控制\n  1\n0:远程控制.1,控制_一号冷库开关机控制位,0\n"));

        // Logs in directly with account 1002 and keeps the third reply line minus its first four
        // characters as the session id for the write.
        String sid = post("/exlog", "GRM=1002&PASS=111111&EXINFO=1").split("\r\n")[2].substring(4);
        // OP=W writes 1 to 一号库化霜标志位, which the first visit showed as 0.
        post("/exdata?SID=" + sid + "&OP=W", "1\n一号库化霜标志位\n1");
        HomeActivity.appStart(home);
        // A fresh activity is needed because the first one already holds the old list.
        HomeActivity again = (HomeActivity) start(shadowOf(home).getNextStartedActivity()).get();
        waitFor(() -> text(again, R.id.test_text).contains("远程控制"));
        assertTrue(text(again, R.id.test_text).contains("0:冷库状态.1,一号库化霜标志位,1\n"));
    }
}
