/*
 * Opens HomeViewPagerFragment in its own BaseFragmentActivity and checks that its four pages are
 * home, monitor, data query and me in that order, and that the tab colors follow both tab taps and
 * direct pager changes.
 */
package com.hk.dravitro;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.dravitro.fragment.FragmentDataQuery;
import com.hk.dravitro.fragment.FragmentHome;
import com.hk.dravitro.fragment.FragmentMe;
import com.hk.dravitro.fragment.FragmentMonitor;
import com.hk.dravitro.fragment.HomeViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagerTest extends PlcTestSupport {

    /**
     * Text color of the label inside tab i, used to tell the selected tab from the others.
     */
    static int color(View tabs, int i) {
        return ((TextView) ((ViewGroup) tabs).getChildAt(i).findViewById(R.id.text)).getCurrentTextColor();
    }

    @Test
    public void pagerHomeShowsFourPagesWithTabsInStep() {
        BaseFragmentActivity home = home("1001", "123456");
        // Starts a second BaseFragmentActivity that hosts HomeViewPagerFragment with the title
        // 运行总览; start then launches the recorded intent.
        BaseFragmentActivity.appStart(home, HomeViewPagerFragment.class.getName(), null,
                BaseFragmentActivity.getTitleArgument(true, false, false, -1, R.color.transparent, "运行总览"));
        BaseFragmentActivity a = (BaseFragmentActivity) start(shadowOf(home).getNextStartedActivity()).get();
        waitFor(() -> true);
        View page = a.getSupportFragmentManager().findFragmentById(R.id.viewPager2).getView();
        ViewPager vp = (ViewPager) page.findViewById(R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) vp.getAdapter();
        Class<?>[] pages = {FragmentHome.class, FragmentMonitor.class, FragmentDataQuery.class, FragmentMe.class};
        for (int i = 0; i < 4; i++) {
            // getItem returns entries of fragmentList, so this order is the order in which
            // initTabAndFragment adds the pages.
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }
        View tabs = page.findViewById(R.id.pager_tab_Strip);
        int blue = a.getResources().getColor(R.color.title_bule);

        ((ViewGroup) tabs).getChildAt(2).performClick();
        // A tap on tab 2 moves the pager to page 2 and colors that tab title_bule.
        assertEquals(2, vp.getCurrentItem());
        assertEquals(blue, color(tabs, 2));
        // The data-query view is created after the page change, so the test waits for pup_window2
        // before tapping the title to show it.
        waitFor(() -> page.findViewById(R.id.pup_window2) != null);
        a.findViewById(R.id.title_layout).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.pup_window2).getVisibility());

        // A direct pager change fires onPageSelected, which selects tab 3 in blue and returns tab
        // 2 to text_black.
        vp.setCurrentItem(3);
        assertEquals(blue, color(tabs, 3));
        assertEquals(a.getResources().getColor(R.color.text_black), color(tabs, 2));
    }
}
