/*
 * Base for a fragment holding a ViewPager whose pages and titles a subclass supplies in
 * initTabAndFragment, with a PagerTabStrip kept in step both ways. A swipe sets index and selects
 * the matching tab; a tab selection arrives through onSelecteItem, sets index and moves the pager.
 * The shared index also picks the title that getTopTitle returns.
 */
package com.hk.dravitro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hk.dravitro.R;
import com.hk.prirarel.PagerTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 中的几页, 下面的 tab 与滑动同步
 */
public abstract class ViewPageActivityFragment extends BaseFragment implements PagerTabStrip.SelecteLisenter {
    protected List<BaseFragment> fragmentList = new ArrayList<>();
    protected List<String> titleList = new ArrayList<>();
    protected PagerTabStrip tab;
    protected int index;
    protected ViewPager vp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_pager, container, false);
    }

    @Override
    public void initView(View view) {
        vp = (ViewPager) view.findViewById(R.id.viewPager);
        tab = (PagerTabStrip) view.findViewById(R.id.pager_tab_Strip);
        // Subclasses must fill fragmentList and titleList here, before the adapter is set, since
        // the adapter reads fragmentList for both its pages and its count.
        initTabAndFragment();
        // The child fragment manager is used because the pages are nested inside this fragment.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                tab.selectItem(position);
            }
        });
        // Reopens the page index points at: 0 for a new fragment, or the last selected page when
        // the view is rebuilt for the same fragment instance.
        vp.setCurrentItem(index);
    }

    protected abstract void initTabAndFragment();

    @Override
    public void onSelecteItem(int i) {
        index = i;
        vp.setCurrentItem(i);
    }

    public String getTopTitle() {
        // titleList must have an entry for every page index, or this throws
        // IndexOutOfBoundsException.
        return titleList.get(index);
    }

    @Override
    public void visitor() {

    }
}
