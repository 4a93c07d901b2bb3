/*
 * Tests FragmentMe's handling of results for viewer account 1003. It feeds onResult lists directly
 * and checks the online status, traffic text and signal icon, including the case of an offline
 * device.
 */
package com.hk.dravitro.fragment;

import android.widget.ImageView;

import com.hk.dravitro.BaseFragmentActivity;
import com.hk.dravitro.MeTest;
import com.hk.dravitro.PlcTestSupport;
import com.hk.dravitro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeRulesTest extends PlcTestSupport {

    BaseFragmentActivity a;
    FragmentMe me;

    void show(String signal, String traffic, String flow, int wifi) {
        // In each list, the second value "1" means online, the third is the signal value and the
        // fourth is the traffic in bytes.
        me.onResult(Arrays.asList("0", "1", signal, traffic));
        assertEquals("在线", text(a, R.id.mode_status));
        assertEquals(flow, text(a, R.id.mode_flow));
        assertRes(wifi, ((ImageView) a.findViewById(R.id.mode_wifi)).getDrawable());
    }

    @Test
    public void trafficUnitsSignalBandsAndViewerRole() {
        a = MeTest.me("1003", "000000");
        me = (FragmentMe) a.getSupportFragmentManager().findFragmentById(R.id.viewPager2);
        assertEquals("浏览者", text(a, R.id.user_name));
        assertRes(R.drawable.me_image0, ((ImageView) a.findViewById(R.id.image_statu)).getDrawable());

        // 1023 stays in bytes, 1024 becomes 1.0Kb, 1572864 (1.5 × 1048576) becomes 1.5Mb and
        // 1073741824 (1024³) becomes 1.0Gb. Signal 4 gives wifi_2, 5 and 11 give wifi_1, and 12
        // gives wifi_3. Non-numeric input gives 0.0byte and wifi_2.
        show("4", "1023", "1023.0byte", R.drawable.wifi_2);
        show("5", "1024", "1.0Kb", R.drawable.wifi_1);
        show("11", "1572864", "1.5Mb", R.drawable.wifi_1);
        show("12", "1073741824", "1.0Gb", R.drawable.wifi_3);
        show("strong", "lots", "0.0byte", R.drawable.wifi_2);

        // With only three values and "0" second, the device shows as offline, both serial ports
        // show an error and the missing traffic shows as 0.0byte.
        me.onResult(Arrays.asList("0", "0", "20"));
        assertEquals("不在线", text(a, R.id.mode_status));
        assertEquals("1:错误\n2:错误", text(a, R.id.mode_chuankou));
        assertEquals("0.0byte", text(a, R.id.mode_flow));
    }
}
