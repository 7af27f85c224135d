/*
 * Shows the asset reports as a two-tab pager; initContent sets the title, gives a pager adapter
 * the two tab titles, and binds a tab indicator to the pager.
 */
package com.solmero.lender.ui.account.assets;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.viewpagerindicator.TabPageIndicator;

import unnamed.ReportPagerAdapter;
import unnamed.TabIndicatorCallback;

/**
 * The activity showing the asset reports as tabbed pages.
 */
public class AssetsReportActivity extends BaseFragmentActivity {
    private static final String TAG = AssetsReportActivity.class.getSimpleName();

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(getString(R.string.report));

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        final ReportPagerAdapter adapter = new ReportPagerAdapter(getSupportFragmentManager());
        final String[] titles = {
                getString(R.string.total_outstanding_0),
                getString(R.string.holdings),
        };
        // Titles go to the adapter before it is attached to the pager.
        adapter.setTitles(titles);
        pager.setAdapter(adapter);

        final TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setOnTabPageIndicatorCallback(new TabIndicatorCallback(null));
        // The indicator is bound last, once the pager already has its adapter and titles to read.
        indicator.setViewPager(pager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tabbed_viewpager;
    }
}
