/*
 * Hosts the transaction-history tabs. After checking for an account, it builds one
 * TransactionHistoryPagerFragment per category code and shows them in a ViewPager through
 * IndicatorAdapter. The codes go to the fragments as query categories, while the visible tab
 * titles come from the transactionHistory string array, so keep both lists in the same order.
 */
package com.solmero.lender.ui.presentation.wmc.transaction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapter;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapterBuilder;

import solmero.com.R;

/**
 * 交易记录.
 */
public class TransactionHistoryActivity extends AppActivity {

    /**
     * Category codes, one per tab; each page sends its code as the presenter's selectType.
     */
    private String[] tabTitles;

    @Res(R.id.transaction_viewPager)
    private ViewPager mViewPager;

    public TransactionHistoryActivity() {
        tabTitles = new String[]
                {"ALL", "INVESTMENT", "TRANSFER", "REPAYMENT", "RECHARGE", "WITHDRAW", "OTHER"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the activity finishes before any layout or fragment is created.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_transaction_layout);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.transaction_history_title));
        Fragment[] fragments = new Fragment[tabTitles.length];
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = TransactionHistoryPagerFragment.newInstance(tabTitles[i]);
        }
        IndicatorAdapter config = new IndicatorAdapterBuilder(this).setFragments(fragments);
        // 设置标题数组
        config.titles = getResources().getStringArray(R.array.transactionHistory);
        // The limit equals the page count (7), so each page stays alive once created and keeps its
        // loaded list while the user swipes.
        mViewPager.setOffscreenPageLimit(fragments.length);
        mViewPager.setAdapter(config.createPagerAdapter(getSupportFragmentManager()));
    }
}
