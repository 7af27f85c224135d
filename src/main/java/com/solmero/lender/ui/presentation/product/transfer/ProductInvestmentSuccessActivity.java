/*
 * The shared investment success screen, extended to log a transfer display event and to use
 * TransferInvestTask for the password-changed step.
 */
package com.solmero.lender.ui.presentation.product.transfer;

import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.ui.presentation.investment.plan.InvestSuccessActivity;
import com.solmero.lender.ui.presentation.investment.plan.presenter.InvestPlanPresenter;

public class ProductInvestmentSuccessActivity extends InvestSuccessActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The loan id arrives as extra_loanId from ProductInvestmentActivity, and -1 is logged
        // when that extra is missing.
        AnalyticsTracker.logDisplayWithPayload("B1309", "P1095", TransferInvestPresenter.queryInvestModel(planId, intent.getLongExtra("extra_loanId", -1L)));
    }

    @Override
    public final InvestPlanPresenter onPasswordChanged() {
        return new TransferInvestTask(getUiBinder(), getAppComponent(), loanName);
    }

    @Subscribe
    @Override
    public void result(Intent intent) {
        super.result(intent);
    }
}
