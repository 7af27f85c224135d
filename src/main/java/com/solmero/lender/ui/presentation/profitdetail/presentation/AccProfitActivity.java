/*
 * Hosts the accumulated profit screen for one plan. It reads the plan id from the launch intent
 * and finds the summary and monthly fragments declared in its layout. It then asks a
 * ProfitDetailPresenter to load that plan's profit detail. Both fragments first get a null result,
 * so they show zero amounts and an empty list until the presenter calls onProfitDetailLoaded with
 * the loaded result.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation;

import android.os.Bundle;

import com.solmero.lender.ui.presentation.profitdetail.services.ProfitDetailListener;
import com.solmero.lender.ui.presentation.profitdetail.services.ProfitDetailPresenter;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.result.ProfitDetailResult;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

public class AccProfitActivity extends MVPActivity implements ProfitDetailListener {
    private long planId;
    private AccProfitFragment profitFragment;
    private AccMonthProfitFragment monthFragment;

    @Override
    public final Presenter[] getPresenters() {
        // The presenter receives this activity as its ProfitDetailListener, which is how
        // onProfitDetailLoaded is reached.
        return new Presenter[]{
                new ProfitDetailPresenter(this)
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // title
        setTitle(getString(R.string.profit_acc_tilte));

        planId = getIntent().getLongExtra("planId", -1);
        // A missing extra gives -1, so the activity finishes before any layout is set. Any
        // negative id is treated the same way.
        if (planId < 0) {
            finish();
            return;
        }

        // view
        setContentView(R.layout.acc_profit_activity);

        profitFragment = (AccProfitFragment) getSupportFragmentManager().findFragmentById(R.id.profitAccFragment);
        monthFragment = (AccMonthProfitFragment) getSupportFragmentManager().findFragmentById(R.id.profitMonthFragment);

        // data
        onProfitDetailLoaded(null);
        // Runs after the null placeholder pass, so zeros and the empty view stay visible until the
        // presenter delivers a result.
        getPresenter(ProfitDetailPresenter.class).loadProfitDetail(planId);
    }

    @Override
    public final void onProfitDetailLoaded(ProfitDetailResult result) {
        // The month fragment must get planId here, because its later per-month queries read it.
        monthFragment.setProfitData(result, planId);
        profitFragment.showSummary(result);
    }
}
