/*
 * Shows a completed plan reservation. The plan name, amount and loan id come from intent extras,
 * an analytics event is logged with the loan id, and the finish button closes the screen the way
 * Back does.
 */
package com.solmero.lender.ui.browse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AnalyticsTracker;
import unnamed.MoneyFormatter;

/**
 * 计划预约结果
 */
public class PlanAppointmentResultActivity extends BaseFragmentActivity {

    // 预约成功的计划名称
    @Res(R.id.txt_production_name)
    private TextView txtProductionName;
    // 预约成功金额
    @Res(R.id.txt_amount)
    private TextView txtAmount;
    // "确认" Button
    @Res(R.id.btn_finish)
    private Button btnFinish;
    // 预约成功的计划名称
    private String productionName;
    // 预约成功金额
    private double appointmentAmount;
    private long loanId;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.plan_appointment_result_title);
        productionName = getIntent().getStringExtra("productionName");
        // Missing extras give amount 0 and loan id 0, and a missing name arrives as null.
        appointmentAmount = getIntent().getDoubleExtra("appointmentAmount", 0);
        loanId = getIntent().getLongExtra("loanId", 0);
        AnalyticsTracker.track(this, "ReservePlanSucceed", loanId);
        txtProductionName.setText(productionName);
        txtAmount.setText(MoneyFormatter.formatMoney(appointmentAmount));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_appointment_result;
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the finish button is acted on, and it leaves through onBackPressed.
        if (v == btnFinish) {
            onBackPressed();
        }
    }

}
