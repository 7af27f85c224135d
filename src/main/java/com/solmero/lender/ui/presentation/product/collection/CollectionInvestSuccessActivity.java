/*
 * Success page for an investment in a collection plan. startSuccess packs the amount, ids and plan
 * name into extras. onPasswordChanged reads them back into a new CollectionInvestPresenter and the
 * inherited investAmount field, and onCreate logs a display event with the transfer and strategy
 * ids.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.ui.presentation.investment.plan.InvestSuccessActivity;
import com.solmero.lender.ui.presentation.investment.plan.presenter.InvestPlanPresenter;
import com.solmero.lender.ui.presentation.product.detail.TransferPackagePresenter;

/**
 * 出让投资成功页面
 */

public class CollectionInvestSuccessActivity extends InvestSuccessActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either id is logged as -1 when its extra is missing.
        AnalyticsTracker.logDisplayWithPayload("", "", TransferPackagePresenter.buildTransferParams(String.valueOf(planId),
                String.valueOf(getIntent().getLongExtra("extra_transfer_id", -1L)),
                String.valueOf(getIntent().getLongExtra("extra_strategy_id", -1L))));
    }

    /**
     * continueId is stored under extra_strategy_id, the key that onCreate and onPasswordChanged
     * read as the strategy id.
     */
    public static void startSuccess(Activity activity, double investAmount, long planId, long transferId, long continueId, long orderId, String planName) {
        Intent intent = new Intent(activity, CollectionInvestSuccessActivity.class);
        intent.putExtra("extra_invest_amount", investAmount);
        intent.putExtra("extra_plan_id", planId);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_strategy_id", continueId);
        intent.putExtra("extra_transfer_id", transferId);
        intent.putExtra("extra_plan_name", planName);
        activity.startActivity(intent);
    }

    @com.squareup.otto.Subscribe
    @Override
    public void result(Intent message) {
        super.result(message);
    }

    @Override
    public final InvestPlanPresenter onPasswordChanged() {
        CollectionInvestPresenter presenter = new CollectionInvestPresenter(getUiBinder(), getAppComponent());
        Intent intent = getIntent();
        double investAmount = intent.getDoubleExtra("extra_invest_amount", -1.0);
        long planId = intent.getLongExtra("extra_plan_id", -1L);
        long strategyId = intent.getLongExtra("extra_strategy_id", -1L);
        long orderId = intent.getLongExtra("extra_order_id", -1L);
        String planName = intent.getStringExtra("extra_plan_name");
        // loadInvestModel builds its request only from these fields, so every extra is copied; a
        // missing one arrives as -1, -1.0 or null.
        presenter.investAmount = investAmount;
        presenter.planId = planId;
        presenter.strategyId = strategyId;
        presenter.orderId = orderId;
        presenter.planName = planName;
        this.investAmount = investAmount;
        return presenter;
    }

}
