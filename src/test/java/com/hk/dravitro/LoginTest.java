/*
 * Drives the login screen against the server that PlcTestSupport runs: a good login stores the
 * session, keeps no password and opens the overview; empty fields or a wrong password keep the
 * user on the login screen with a toast; the two QR buttons show and hide a panel.
 */
package com.hk.dravitro;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.hk.calnovan.spf.MySpf;
import com.hk.dravitro.fragment.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PlcTestSupport {

    @Test
    public void goodLoginSavesSessionAndOpensOverview() {
        Activity activity = login("1001", "123456");
        assertTrue(activity instanceof BaseFragmentActivity);
        // A good login stores a non-empty SID, and account 1001 is stored with type "2".
        assertFalse(MySpf.getInstance().getLoaclSid().isEmpty());
        assertEquals("2", MySpf.getInstance().getLoaclType());
        // The userPass key in the my_spf preferences must stay empty, so the password is not kept
        // on the device after login.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("my_spf", 0).getString("userPass", ""));
        assertEquals("运行总览", text(activity, R.id.title_t));
        // The home fragment is attached by a fragment transaction after the activity opens, so
        // this polls instead of asserting at once.
        waitFor(() -> ((BaseFragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.viewPager2) instanceof FragmentHome);
    }

    @Test
    public void emptyOrWrongFieldsStayOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = (EditText) login.findViewById(R.id.name);
        EditText pass = (EditText) login.findViewById(R.id.pass);
        View button = login.findViewById(R.id.login_bt);
        // Fields are checked in order, serial first, then password, then the server reply, and the
        // latest toast names the first check that fails.
        button.performClick();
        assertEquals("设备序号不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("1001");
        button.performClick();
        assertEquals("设备密码不能为空", ShadowToast.getTextOfLatestToast());
        pass.setText("654321");
        button.performClick();
        // The wrong-password reply arrives asynchronously, so the test waits for its toast.
        waitForToast("密码错误");
        // No activity may be started and no SID stored; a failed login leaves the SID null, not
        // empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(MySpf.getInstance().getLoaclSid());
    }

    @Test
    public void qrButtonsShowAndHideThePanel() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View panel = login.findViewById(R.id.show_layout);
        // The QR panel starts as GONE, becomes VISIBLE after show_ewm and returns to GONE after
        // show_ewm_del.
        assertEquals(View.GONE, panel.getVisibility());
        login.findViewById(R.id.show_ewm).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        login.findViewById(R.id.show_ewm_del).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
