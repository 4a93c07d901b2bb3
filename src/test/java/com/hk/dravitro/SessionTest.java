/*
 * Tests what happens when the app's login is no longer good. One test makes the stored login time
 * too old and checks that the next screen sends the user back to login. The other replaces the
 * app's session on the server and checks that a refresh logs in again and still loads the new
 * value.
 */
package com.hk.dravitro;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hk.calnovan.Config;
import com.hk.calnovan.spf.MySpf;
import com.hk.dravitro.fragment.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends PlcTestSupport {

    @Test
    public void loginOlderThanAnHourSendsBackToLogin() {
        BaseFragmentActivity home = home("1001", "123456");
        // The shared preferences file "my_spf" gets a login time of 61 minutes ago, one minute
        // past the hour. commit writes it synchronously, before the next activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_spf", 0).edit()
                .putLong("login_time", System.currentTimeMillis() - 61 * 60 * 1000L).commit();
        BaseFragmentActivity.appStart(home, FragmentHome.class.getName(), null,
                BaseFragmentActivity.getTitleArgument(true, false, false, -1, R.color.transparent, Config.items[0]));
        // The expiry dialog is expected as soon as this newly started activity is set up.
        BaseFragmentActivity again = (BaseFragmentActivity) start(shadowOf(home).getNextStartedActivity()).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您登陆已失效，请重新登录!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sidOverLogsInAgainAndReloads() throws Exception {
        BaseFragmentActivity home = home("1001", "123456");
        String oldSid = MySpf.getInstance().getLoaclSid();
        // A second login for the same serial opens another session on the server.
        String reply = post("/exlog", "GRM=1001&PASS=123456&EXINFO=1");
        // The reply is split on CRLF; the third line, minus its first four characters, is taken as
        // that session's id.
        String otherSid = reply.split("\r\n")[2].substring(4);
        // The new value is written under the other session, so only a reload after the app logs in
        // again can show it.
        post("/exdata?SID=" + otherSid + "&OP=W", "1\n显示_2号库温度\n-1.23");

        OverviewTest.pull(home.findViewById(R.id.refresh_layout));
        // The written -1.23 shows as -1.2, one decimal place.
        waitFor(() -> text(home.findViewById(R.id.home_lk_2).findViewById(R.id.lk_wd)).equals("-1.2"));
        assertNotEquals(oldSid, MySpf.getInstance().getLoaclSid());
        assertNotEquals(otherSid, MySpf.getInstance().getLoaclSid());
    }
}
