/*
 * Builds the home pager's four pages and the tab bar from Config.items, Config.res and
 * Config.clickRes. It forwards title-window taps to the monitor or data-query page, depending on
 * which pager page is showing.
 */
package com.hk.dravitro.fragment;

import com.hk.calnovan.Config;
import com.hk.calnovan.LogUtil;

public class HomeViewPagerFragment extends ViewPageActivityFragment {
    FragmentDataQuery fragmentDataQuery;
    FragmentMonitor fragmentMonitor;
    @Override
    protected void initTabAndFragment() {
        fragmentMonitor = new FragmentMonitor();
        fragmentDataQuery = new FragmentDataQuery();
        // Page positions are 0 home, 1 monitor, 2 data query, 3 me; onWindowClick relies on
        // positions 1 and 2.
        fragmentList.add(new FragmentHome());

        fragmentList.add(fragmentMonitor);
        fragmentList.add(fragmentDataQuery);
        fragmentList.add(new FragmentMe());
        for (String str : Config.items) {
            titleList.add(str);
        }
        tab.addItem(Config.items, Config.res, Config.clickRes);
        tab.setSelecteLisenter(this);
        tab.selectItem(index);


    }

    @Override
    public void onWindowClick() {
        // Taps on the home and me pages are ignored.
        if (vp.getCurrentItem() == 1) {
            fragmentMonitor.onWindowClick();
        } else if (vp.getCurrentItem() == 2) {
            fragmentDataQuery.onWindowClick();
        }


    }

    @Override
    public void login() {
        LogUtil.writeLogtoFile("login", getClass().getSimpleName(), "fragmentLogin  notlogin");
    }
}
