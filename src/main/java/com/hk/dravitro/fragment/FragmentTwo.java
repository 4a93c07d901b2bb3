/*
 * Shows a five-item dropdown that picks which child screen fills the child_fragment container. A
 * tap stores windowIndex, puts a FragmentJz (index 4) or a FragmentMonitor (indexes 0–3) into the
 * container, copies the item's text into the activity title, and closes the dropdown.
 * onWindowClick toggles the dropdown and highlights the item at windowIndex. onResume resets the
 * selection to index 0 and reloads the child, and onStop hides the dropdown. The title arrow is
 * animated with more_down when the list closes and more_up when it opens.
 */
package com.hk.dravitro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.calnovan.AnimaUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;

public class FragmentTwo extends BaseFragment implements View.OnClickListener {
    /**
     * Child screen currently placed in child_fragment; getChildFragment reuses it while its type
     * still fits windowIndex, so a FragmentMonitor is updated in place rather than recreated.
     */
    BaseFragment currentFragment;
    /**
     * Selected dropdown item, 0–4: 0–3 select FragmentMonitor pages, 4 selects FragmentJz; it also
     * drives the highlight colour and getTopTitle.
     */
    public int windowIndex = 0;
    LinearLayout windowLayout;

    FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain pup_window and window_item_1 to window_item_5, which initView
        // looks up.
        View v = inflater.inflate(R.layout.fragment_two_layout, container, false);
        return v;
    }

    @Override
    public void initView(View view) {
        fragmentManager = getActivity().getSupportFragmentManager();
        // Dropdown container; onWindowClick treats every child as a TextView whose position
        // matches windowIndex.
        windowLayout = (LinearLayout) view.findViewById(R.id.pup_window);
        view.findViewById(R.id.window_item_1).setOnClickListener(this);
        view.findViewById(R.id.window_item_2).setOnClickListener(this);
        view.findViewById(R.id.window_item_3).setOnClickListener(this);
        view.findViewById(R.id.window_item_4).setOnClickListener(this);
        view.findViewById(R.id.window_item_5).setOnClickListener(this);
    }

    /**
     * Reuses or creates the child fragment for windowIndex, then always commits a replace.
     * Example: going from index 2 to 3 keeps the existing FragmentMonitor and calls setIndex(3,
     * true); going from 4 to 1 creates a new FragmentMonitor and calls setIndex(1, false).
     */
    private void getChildFragment() {
        if (windowIndex == 4) {
            if (!(currentFragment instanceof FragmentJz)) {
                currentFragment = new FragmentJz();
            }

        } else {
            // The second setIndex argument is true only when the monitor already existed.
            if (currentFragment instanceof FragmentMonitor) {
                ((FragmentMonitor) currentFragment).setIndex(windowIndex, true);
            } else {
                currentFragment = new FragmentMonitor();
                ((FragmentMonitor) currentFragment).setIndex(windowIndex, false);
            }
        }
        // replace removes whatever child_fragment holds and adds currentFragment, even when it is
        // the same instance; commit schedules the change rather than applying it at once.
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(R.id.child_fragment, currentFragment);
        t.commit();
    }


    @Override
    public void onClick(View view) {
        // Every registered item must be a TextView, or this cast fails; its text becomes the
        // activity's title_t text.
        TextView tView = (TextView) view;
        TextView titleTextView = (TextView) getActivity().findViewById(R.id.title_t);
        titleTextView.setText(tView.getText());
        // window_item_1 to window_item_4 map to 0–3; the only other registered view,
        // window_item_5, falls through to 4.
        if (view.getId() == R.id.window_item_1) {
            windowIndex = 0;
        } else if (view.getId() == R.id.window_item_2)
            windowIndex = 1;
        else if (view.getId() == R.id.window_item_3)
            windowIndex = 2;
        else if (view.getId() == R.id.window_item_4) {
            windowIndex = 3;
        } else {
            windowIndex = 4;
        }
        // windowIndex must be set before this call, because getChildFragment reads it.
        getChildFragment();
        startAnima(R.drawable.more_down);
        visitor();
        ViewUtil.setShow(windowLayout, false);
    }

    @Override
    public void visitor() {

    }

    @Override
    public void onWindowClick() {
        if (windowLayout.getVisibility() == View.VISIBLE) {
            ViewUtil.setShow(windowLayout, false);
            startAnima(R.drawable.more_down);
        } else {
            ViewUtil.setShow(windowLayout, true);
            startAnima(R.drawable.more_up);
            // Highlights only the child at windowIndex; for example, windowIndex 2 colours the
            // third child blue and the rest gray.
            int j = windowLayout.getChildCount();
            for (int i = 0; i < j; i++) {
                TextView item = (TextView) windowLayout.getChildAt(i);
                if (i == windowIndex) {
                    item.setTextColor(getResources().getColor(R.color.title_bule));
                } else {
                    item.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ViewUtil.setShow(windowLayout, false);
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so every return to this screen shows the first page and
        // drops the previous selection.
        windowIndex = 0;
        getChildFragment();
        super.onResume();
    }

    @Override
    public String getTopTitle(boolean isOnReusme) {
        // When isOnReusme is true, returns the index-0 title whatever windowIndex is, matching the
        // reset in onResume; otherwise any index outside 0–3 yields the last title.
        return windowIndex == 0 || isOnReusme ? "一号高温库" : windowIndex == 1 ? "二号高温库" : windowIndex == 2 ? "三号低温库" : windowIndex == 3 ? "四号低温库" : "制冷机组";
    }

    private void startAnima(int res) {
        // The hosting activity must contain an ImageView with id title_more.
        AnimaUtil.startOrderAnima(getActivity(), (ImageView) getActivity().findViewById(R.id.title_more), res);
    }
}
