/*
 * Base activity for tabbed screens. It can require a logged-in account. It then shows either a
 * ViewPager of the subclass's titled fragments or, when the launching Intent sets EXTRA_IS_EMPTY,
 * an empty view with a no-record message. Subclasses supply the fragments, the titles and
 * initViews.
 */
package com.solmero.lender.ui.presentation.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.widget.EmptyView;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapter;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapterBuilder;

import solmero.com.R;

public abstract class BaseTabActivity extends MVPActivity {
    public static final String EXTRA_IS_EMPTY =
            BaseTabActivity.class.getSimpleName() + "extra.key.is_empty";
    ViewPager viewPager;
    EmptyView emptyView;
    private boolean emptyMode = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When login is required and ensureAccount fails, the activity finishes before any content
        // view is set.
        if (requiresLogin() && !AccountStore.ensureAccount(this)) {
            finish();
            return;
        }

        setContentView(getLayoutId());

        if (getIntent() != null) {
            emptyMode = getIntent().getBooleanExtra(EXTRA_IS_EMPTY, false);
        }

        // initViews runs after setContentView, so subclasses can look up views, and before
        // getFragments and getTitles are asked for.
        initViews();

        if (!emptyMode) {
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            viewPager.setVisibility(View.VISIBLE);
            IndicatorAdapter indicatorAdapter = new IndicatorAdapterBuilder(this).setFragments(getFragments());
            // Titles are set on the indicator adapter before it creates the pager adapter.
            indicatorAdapter.titles = getTitles();
            viewPager.setAdapter(indicatorAdapter.createPagerAdapter(getSupportFragmentManager()));
        } else {
            emptyView = (EmptyView) findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setImage(R.drawable.ic_no_loan_order);
            emptyView.setTitle(getString(R.string.order_manager_no_record));
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_base_tab;
    }

    /**
     * indicate if the page needs a logged-in account. if the account check fails,
     * the page is finished.
     *
     * @return if the page requires login
     */
    protected boolean requiresLogin() {
        return false;
    }

    protected abstract void initViews();

    protected abstract Fragment[] getFragments();

    protected abstract CharSequence[] getTitles();
}
