/*
 * Shows the outcome of a plan transfer from the extras set by PlanSellActivity: the amount, the
 * fee, and the net amount computed as their difference. Finishing opens BlankActivity with the
 * financing plan detail layout and closes this screen.
 */
package com.solmero.lender.ui.myplans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.base.BlankActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AnalyticsTracker;
import unnamed.PageTrack;
import unnamed.MoneyFormatter;

/**
 * PlanSell结果界面.
 */
@PageTrack(value = "ZQZR_CG")
public class PlanSellResultActivity extends BaseFragmentActivity {
    /**
     * 转让成功.
     */
    @Res(R.id.txtCash)
    private TextView txtAmount;
    /**
     * 转让手续费.
     */
    @Res(R.id.txtSellFee)
    private TextView txtFee;
    /**
     * 预计到账.
     */
    @Res(R.id.txtInCome)
    private TextView txtActualPrice;
    /**
     * Button.
     */
    @Res(R.id.btnFinish)
    private Button btnFinish;

    /**
     * 金额.
     */
    private double transAmount;

    /**
     * 手续费.
     */
    private double transFee;

    /**
     * Read from the loan_id extra and used only for the success analytics event.
     */
    private long loanId;
    
    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle(R.string.sell_success);
        
        loanId = getIntent().getLongExtra("loan_id", 0L);
        AnalyticsTracker.track(this, "PlanAssginSucceed", loanId);

        // Missing extras default to 0, so the screen then shows zeros.
        transAmount = getIntent().getDoubleExtra("transAmount", 0.0);
        transFee = getIntent().getDoubleExtra("transFee", 0.0);

        // The net amount is the amount minus the fee, so 1000 and 5 give 995.
        double actualTotal = transAmount - transFee;

        txtAmount.setText(MoneyFormatter.formatDecimal(transAmount));
        txtFee.setText("- " + MoneyFormatter.formatDecimal(transFee));
        txtActualPrice.setText(MoneyFormatter.formatDecimal(actualTotal));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_result;
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == btnFinish) {
            Intent intent = new Intent(this, BlankActivity.class);
            // BlankActivity receives the layout to show through the layoutId extra.
            intent.putExtra("layoutId", R.layout.activity_financing_plan_detail);
            startActivity(intent);
            onBackPressed();
        }
    }
}
