/*
 * Clicks each bottom tab in turn and, after each click, checks the fragment shown in viewPager2,
 * the title text and the title arrow's visibility. It also checks every tab's label, text colour
 * and icon, so exactly the selected tab is highlighted.
 */
package com.hk.dravitro;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.calnovan.Config;
import com.hk.dravitro.fragment.FragmentDataQuery;
import com.hk.dravitro.fragment.FragmentHome;
import com.hk.dravitro.fragment.FragmentMe;
import com.hk.dravitro.fragment.FragmentTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends PlcTestSupport {

    @Test
    public void eachTabSwitchesFragmentHighlightsAndSetsTitle() {
        BaseFragmentActivity activity = home("1001", "123456");
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.pager_tab_Strip);
        Class<?>[] fragments = {FragmentHome.class, FragmentTwo.class, FragmentDataQuery.class, FragmentMe.class};
        String[] titles = {"运行总览", "一号高温库", "故障查询", "我的智冷"};
        int[] arrow = {View.GONE, View.VISIBLE, View.VISIBLE, View.GONE};
        // The order 1, 2, 3, 0 makes every click move away from the current tab, since home opens
        // on tab 0; the last click returns to the first tab.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(i).performClick();
            // One idle pass of the main looper lets the fragment transaction commit before the
            // fragment is looked up.
            waitFor(() -> true);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.viewPager2);
            assertEquals(fragments[i], shown.getClass());
            assertEquals(titles[i], text(activity, R.id.title_t));
            assertEquals(arrow[i], activity.findViewById(R.id.title_more).getVisibility());
            // All four tabs are checked in each round: the clicked tab has blue text and its
            // clicked icon, and the others have black text and their normal icon.
            for (int j = 0; j < 4; j++) {
                TextView label = (TextView) tabs.getChildAt(j).findViewById(R.id.text);
                assertEquals(Config.items[j], label.getText().toString());
                assertEquals(activity.getResources().getColor(j == i ? R.color.title_bule : R.color.text_black), label.getCurrentTextColor());
                assertRes(j == i ? Config.clickRes[j] : Config.res[j], ((ImageView) tabs.getChildAt(j).findViewById(R.id.img)).getDrawable());
            }
        }
    }
}
