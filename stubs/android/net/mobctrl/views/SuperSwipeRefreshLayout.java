/*
 * Stand-in for the outside SuperSwipeRefreshLayout widget, which no registry serves.
 * It hands the pull gesture to the support library's SwipeRefreshLayout and keeps only
 * the members the app calls.
 */
package net.mobctrl.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The support layout draws its own spinner, so the app's header view is not shown. */
    public void setHeaderView(View headerView) {
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onPullEnable(true);
                listener.onRefresh();
            }
        });
    }

    public void onResume() {
        setRefreshing(false);
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }
}
