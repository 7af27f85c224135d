/*
 * Shows one plan's records in four ViewPager tabs, each a TuanInvestRecordsFragment with the same
 * plan id and a different record type, including a transfer tab. All setup happens in
 * onContentChanged, which setContentView triggers. When onCreate finishes the activity for lack of
 * an account, no layout is set and no pages are built.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapter;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapterBuilder;

import solmero.com.R;

public class TuanInvestRecordsActivity extends MVPActivity {

    private ViewPager viewPager;
    private String planName;
    private Long planId;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an account holder gets the layout; otherwise the activity closes at once.
        if (AccountStore.ensureAccount(this)) {
            setContentView(R.layout.activity_tuan_invest_records);
        } else {
            finish();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Intent intent = getIntent();
        // With no extra the id reads as -1. Any negative value is stored as null, and newInstance
        // then omits planId from each fragment's arguments.
        long planId = intent.getLongExtra("planId", -1);
        this.planId = planId < 0 ? null : planId;
        planName = intent.getStringExtra("planName");
        // The title gains the plan name suffix only when a non-empty name was passed.
        if (StringUtils.isNotEmpty(planName)) {
            setTitle(getString(R.string.tuan_record_history_suffix, planName));
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        GrowingIoUtils.ignoreView(getWindow().getDecorView());
        // All four fragments share one plan id and differ only in the record type their presenter
        // will query.
        IndicatorAdapter pages = new IndicatorAdapterBuilder(this).setFragments(
                TuanInvestRecordsFragment.newInstance(this, this.planId,
                        "INVESTMENT_TRANSFER_REPAYMENT"),
                TuanInvestRecordsFragment.newInstance(this, this.planId,
                        "INVESTMENT"),
                TuanInvestRecordsFragment.newInstance(this, this.planId,
                        "TRANSFER"),
                TuanInvestRecordsFragment.newInstance(this, this.planId,
                        "REPAYMENT"));
        // Titles come from a separate tab array and are set before the pager adapter is created
        // from these pages.
        pages.titles = getResources().getStringArray(R.array.tuan_invest_records_tabs);
        viewPager.setAdapter(pages.createPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public final Presenter[] getPresenters() {
        // Presenters live in the tab fragments, so the activity returns an empty array.
        return new Presenter[0];
    }

}
