/*
 * Tests the login screen. The launcher must open LoginActivity under the App application class
 * with empty fields. After a login, the serial is filled in on the next form, but the password
 * only when the remember box was checked.
 */
package com.hk.dravitro;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends PlcTestSupport {
    @Test
    public void launcherStartsLoginFormUnderApp() {
        // The cast fails if the launcher intent names any class other than LoginActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.hk.dravitro");
        LoginActivity activity = (LoginActivity) start(launch).get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals("", text(activity, R.id.name));
        assertEquals("", text(activity, R.id.pass));
        assertEquals("登录", text(activity, R.id.login_bt));
    }

    @Test
    public void savedSerialFillsInAndPasswordOnlyWhenRemembered() {
        // The first login stores the serial, and a new login form reads it back. The password
        // stays empty because the remember box was left unchecked.
        login("1001", "123456");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("1001", text(next, R.id.name));
        assertEquals("", text(next, R.id.pass));
        assertFalse(((CheckBox) next.findViewById(R.id.recoder_pass)).isChecked());

        ((CheckBox) next.findViewById(R.id.recoder_pass)).setChecked(true);
        submit(next, "1001", "123456");
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("123456", text(third, R.id.pass));
        assertTrue(((CheckBox) third.findViewById(R.id.recoder_pass)).isChecked());
    }
}
