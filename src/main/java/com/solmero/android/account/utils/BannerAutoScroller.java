/*
 * Advances a ViewPager one page every five seconds and wraps from the last page back to the first,
 * by reposting a Runnable on a Handler. start and stop switch the running flag and add or remove
 * the posted task. The page-change listener registered in the constructor restarts the timer
 * whenever a page is selected while running, so manual swipes also delay the next move. new
 * Handler() binds to the Looper of the constructing thread, so the scroller must be built on a
 * thread that has one.
 */
package com.solmero.android.account.utils;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public final class BannerAutoScroller implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private PagerAdapter adapter;
    private boolean running = false;
    /**
     * Delay between moves, in milliseconds (5000).
     */
    private int intervalMillis = 5 * 1000;
    /**
     * Page the last move went to; start resyncs it from the pager.
     */
    private int currentPosition = 0;
    private Handler handler = new Handler();

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // 如果到了最后一个，则回到第一个
            currentPosition++;
            // Wraps past the end: with 4 pages, position 3 becomes 4 and then 4 - 4 = 0.
            if (currentPosition > adapter.getCount() - 1) {
                currentPosition = currentPosition - adapter.getCount();
            }

            viewPager.setCurrentItem(currentPosition, true);
            handler.postDelayed(this, intervalMillis);
        }
    };

    public BannerAutoScroller(ViewPager viewPager, PagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        this.viewPager.addOnPageChangeListener(this);
    }

    public final void start() {
        // With zero or one page there is nothing to rotate, so start returns early and running
        // stays false.
        if (adapter.getCount() <= 1) {
            return;
        }

        if (!running) {
            running = true;
            // Continues from the page the user is on rather than from a stale index.
            currentPosition = viewPager.getCurrentItem();
            handler.postDelayed(scrollTask, intervalMillis);
        }
    }

    public final void stop() {
        running = false;
        // Drops the pending task, so no further moves happen until start posts it again.
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * While running, every selection, including the scroller's own setCurrentItem, restarts the
     * timer so the next move comes a full interval after the last page change.
     */
    @Override
    public final void onPageSelected(int position) {
        if (running) {
            stop();
            start();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
