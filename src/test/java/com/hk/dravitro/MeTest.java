/*
 * Covers the fourth tab: role and module status with a pull-to-refresh that notices the server
 * going away, the menu items that each open a WebViewActivity, and logout.
 */
package com.hk.dravitro;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hk.calnovan.spf.MySpf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest extends PlcTestSupport {

    /**
     * Shared entry used by these tests: logs in, taps the fourth tab child (index 3) and waits
     * until mode_status has text, since the status arrives from the server after the page is
     * shown.
     */
    public static BaseFragmentActivity me(String serial, String pass) {
        BaseFragmentActivity a = home(serial, pass);
        ((ViewGroup) a.findViewById(R.id.pager_tab_Strip)).getChildAt(3).performClick();
        waitFor(() -> a.findViewById(R.id.mode_status) != null && text(a, R.id.mode_status).length() > 0);
        return a;
    }

    @Test
    public void myPlantShowsRoleAndModuleStatus() throws Exception {
        BaseFragmentActivity a = me("1001", "123456");
        // Account 1001 is an administrator, shown as 管理员.
        assertEquals("管理员", text(a, R.id.user_name));
        assertRes(R.drawable.me_image2, ((ImageView) a.findViewById(R.id.image_statu)).getDrawable());
        assertEquals("在线", text(a, R.id.mode_status));
        // Serial ports are listed one per line as number and state.
        assertEquals("1:正常\n2:错误", text(a, R.id.mode_chuankou));
        assertRes(R.drawable.wifi_3, ((ImageView) a.findViewById(R.id.mode_wifi)).getDrawable());
        assertEquals("5.0Mb", text(a, R.id.mode_flow));

        // With the server stopped, a pull-to-refresh, driven by OverviewTest.pull, must turn the
        // status to 不在线.
        plc.stop();
        OverviewTest.pull(a.findViewById(R.id.refresh_layout));
        waitFor(() -> text(a, R.id.mode_status).equals("不在线"));
    }

    @Test
    public void menuOpensEachWebPage() {
        BaseFragmentActivity a = me("1001", "123456");
        // The three arrays are matched by index: item i must open a page titled titles[i] that
        // loads urls[i].
        int[] items = {R.id.about_me, R.id.zhileng_sc, R.id.zhileng_zx};
        String[] titles = {"关于我们", "智冷商城", "智冷交流"};
        String[] urls = {"http://company.example/a/about/",
                "http://shop.m.taobao.com/shop/shop_index.htm?spm=0.0.0.0&shop_id=130645769",
                "http://forum.example/forum.php?mod=guide&mobile=2"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(items[i]).performClick();
            // Each click records a started intent; start launches it so the new activity's title
            // and the URL its WebView loaded can be read.
            Activity web = start(shadowOf(a).getNextStartedActivity()).get();
            assertTrue(web instanceof WebViewActivity);
            assertEquals(titles[i], text(web, R.id.title_t));
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void logOutClearsLoginTimeAndOpensLogin() {
        BaseFragmentActivity a = me("1001", "123456");
        a.findViewById(R.id.login_out).performClick();
        // Logout must mark the login time as expired in MySpf, finish the current activity and
        // start LoginActivity.
        assertTrue(MySpf.getInstance().isOutLoginTime());
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
