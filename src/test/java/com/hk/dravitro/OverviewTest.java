/*
 * Checks the overview tab: room temperatures and icons, the unit's compressor lights and sensor
 * lines, and that a pull-to-refresh shows a value written to the server. The pull gesture is
 * shared with MeTest.
 */
package com.hk.dravitro;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.lang.reflect.Field;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OverviewTest extends PlcTestSupport {

    /**
     * A finger pulling the refresh layout down. Robolectric draws no frames, so the spinner's
     * settle animation, after which the layout calls its listener, is ended here by that call.
     */
    public static void pull(View layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The drag runs from y 50 to 800 in steps of 20 with rising event times, far past the
        // distance that starts a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 800; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        // After the finger lifts the layout must be refreshing, which proves the gesture was
        // accepted.
        assertTrue(((SwipeRefreshLayout) layout).isRefreshing());
        // The listener is a private field named mListener, read by reflection; a library with
        // another field name would make this throw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void overviewShowsRoomsUnitAndLinesAndPullReloads() throws Exception {
        BaseFragmentActivity activity = home("1001", "123456");
        View room1 = activity.findViewById(R.id.home_lk_1);
        // Room temperatures show one decimal: 2.5 for room 1 and -10.0 for room 4.
        assertEquals("2.5", text(room1.findViewById(R.id.lk_wd)));
        assertEquals("-10.0", text(activity.findViewById(R.id.home_lk_4).findViewById(R.id.lk_wd)));
        assertRes(R.drawable.lc_status_zl, ((android.widget.ImageView) room1.findViewById(R.id.lk_icon)).getDrawable());
        assertRes(R.drawable.lc_status_hs, ((android.widget.ImageView) activity.findViewById(R.id.home_lk_2).findViewById(R.id.lk_icon)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jz_icon).getVisibility());
        ViewGroup lights = (ViewGroup) activity.findViewById(R.id.jz_item);
        // The third compressor light is labelled C3; the second has the jz_bg_do background and
        // the third jz_bg_done.
        assertEquals("C3", text(lights.getChildAt(2)));
        assertRes(R.drawable.jz_bg_do, lights.getChildAt(1).getBackground());
        assertRes(R.drawable.jz_bg_done, lights.getChildAt(2).getBackground());
        // Sensor lines read as name, " : ", value and unit.
        assertEquals("排气压力 : 12.3bar", text(activity, R.id.cgq_out));
        assertEquals("排气温度 : 75.6℃", text(activity, R.id.cgq_wd));

        String sid = com.hk.calnovan.spf.MySpf.getInstance().getLoaclSid();
        // Writes -3.14 to room 1's display temperature; after the pull it shows as -3.1, one
        // decimal.
        post("/exdata?SID=" + sid + "&OP=W", "1\n显示_1号库温度\n-3.14");
        pull(activity.findViewById(R.id.refresh_layout));
        waitFor(() -> text(room1.findViewById(R.id.lk_wd)).equals("-3.1"));
    }
}
