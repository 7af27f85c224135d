/*
 * Holds a ViewPager with a circle page indicator for bonus banners and drives its automatic
 * scrolling through a Handler. onShow queues AutoScrollTask to run five seconds later, and only
 * when a user is logged in; onPause removes the queued task. The static accessors let
 * AutoScrollTask, which holds this fragment, reach the pager, the handler and itself.
 */
package com.solmero.lender.ui.hb;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.solmero.android.widgets.viewpagerindicator.CirclePageIndicator;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;

import unnamed.AutoScrollTask;
import unnamed.SessionManager;

/**
 * 红包Banner展示Fragmeng.
 */
public class BonusBannerFragment extends BaseFragment {

    private CirclePageIndicator pageIndicator;
    private ViewPager viewPager;
    private AutoScrollTask autoScrollTask = new AutoScrollTask(this);
    private Handler handler = new Handler();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = (ViewPager) findView(R.id.pager);
        pageIndicator = (CirclePageIndicator) findView(R.id.indicator);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bouns_banner;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onShow() {
        if (SessionManager.getInstance().isLoggedIn() && autoScrollTask != null) {
            // The first automatic scroll runs 5000 ms after the fragment is shown; a logged-out
            // user gets no automatic scrolling.
            handler.postDelayed(autoScrollTask, 5000);
        }
        super.onShow();
    }

    @Override
    public void onPause() {
        if (autoScrollTask != null) {
            // Removing the callback stops any pending run, so the task does not touch the pager
            // while the fragment is paused.
            handler.removeCallbacks(autoScrollTask);
        }
        super.onPause();
    }

    // -------Methods used by inner classes-------

    public static ViewPager getViewPager(BonusBannerFragment fragment) {
        return fragment.viewPager;
    }

    public static AutoScrollTask getAutoScrollTask(BonusBannerFragment fragment) {
        return fragment.autoScrollTask;
    }

    public static Handler getHandler(BonusBannerFragment fragment) {
        return fragment.handler;
    }
}
