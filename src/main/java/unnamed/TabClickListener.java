package unnamed;

import android.view.View;

import com.solmero.lender.ui.viewpagerindicator.TabPageIndicator;

/**
 * A tap on a tab selects its page; a tap on the selected tab is reported as a reselection.
 */
public final class TabClickListener implements View.OnClickListener {
    private final TabPageIndicator indicator;

    public TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        TabInfo info = (TabInfo) view.getTag();
        int oldSelected = TabPageIndicator.getViewPager(indicator).getCurrentItem();
        int newSelected = info.index;
        indicator.setCurrentItem(newSelected);
        TabReselectedListener listener = TabPageIndicator.getTabReselectedListener(indicator);
        if (oldSelected == newSelected && listener != null) {
            listener.onTabReselected(newSelected);
        }
    }
}
