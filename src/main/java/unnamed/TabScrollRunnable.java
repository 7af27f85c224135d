package unnamed;

import android.view.View;

import com.solmero.lender.ui.viewpagerindicator.TabPageIndicator;

/**
 * Scrolls the tab indicator so that the tab is centred, then clears itself as the pending scroll.
 */
public final class TabScrollRunnable implements Runnable {
    private final TabPageIndicator indicator;
    private final View tabView;

    public TabScrollRunnable(TabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        if (tabView != null) {
            int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
            indicator.smoothScrollTo(scrollPos, 0);
        }
        TabPageIndicator.setTabScroller(indicator, null);
    }
}
