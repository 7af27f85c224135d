/*
 * Shows the result screen after a transfer purchase succeeds. createIntent packs the amount, fee,
 * plan ids and plan names into extras, and onCreate unpacks them, shows the formatted amount and
 * plays a success animation. It then asks InvestConfirmPresenter for the investment snapshot,
 * which comes back through showInvestModel and is built into a numbered timeline. Both the finish
 * button and the back key leave by returning to TuanManagerActivity and closing this screen.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.animation.ResultAnimator;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.domain.model.invest.InvestSnapshot;
import com.solmero.lender.domain.model.invest.NamedOption;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.investment.plan.presenter.InvestConfirmPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.InvestResultView;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.summary.TuanManagerActivity;
import com.solmero.lender.widget.v3.LinearMilestoneIndicator;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

import java.util.ArrayList;

/**
 * 债权转让购买成功后的结果页. <br/>
 */
public class TransferInvestmentSuccessActivity extends MVPActivity implements InvestResultView {
    // Intent extra keys
    private static final String EXTRA_APPLY_AMOUNT = "extra_apply_amount";
    /**
     * createIntent and parseIntent share these keys; if they differ, values read back as their
     * defaults.
     */
    private static final String EXTRA_APPLY_FEE = "extra_apply_fee";

    private static final String EXTRA_FROM_PLANID = "extra_from_planId";
    private static final String EXTRA_TO_PLANID = "extra_to_planId";

    private static final String EXTRA_FROM_PLANNAME = "extra_from_planName";
    private static final String EXTRA_TO_PLANNAME = "extra_to_planName";

    // business fields
    private double applyAmount;
    /**
     * These fields are filled only by parseIntent during onCreate. initViews, loadData and
     * showInvestModel read them afterwards.
     */
    private double applyFee;
    private long fromPlanId;
    private long toPlanId;
    private String fromPlanName;
    private String toPlanName;

    /**
     * parseIntent reads only the extras this method writes; any that are missing fall back to 0 or
     * null there.
     */
    public static Intent createIntent(Context ctx, double applyAmount, double applyFee,
            long fromPlanId, long toPlanId, String fromPlanName, String toPlanName) {
        Intent intent = new Intent(ctx, TransferInvestmentSuccessActivity.class);

        intent.putExtra(EXTRA_APPLY_AMOUNT, applyAmount);
        intent.putExtra(EXTRA_APPLY_FEE, applyFee);
        intent.putExtra(EXTRA_FROM_PLANID, fromPlanId);
        intent.putExtra(EXTRA_TO_PLANID, toPlanId);
        intent.putExtra(EXTRA_FROM_PLANNAME, fromPlanName);
        intent.putExtra(EXTRA_TO_PLANNAME, toPlanName);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_investment_success);

        // parseIntent must run before initViews and loadData, because both read the fields it
        // fills.
        parseIntent(getIntent());

        initViews();
        playSuccessAnim();
        loadData();
    }

    private void initViews() {
        Button btnFinish = (Button) findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this::onFinishClicked);

        TextView txtInvestAmount = (TextView) findViewById(R.id.txtInvestAmount);
        // The amount is boxed to Double before formatting, and the result fills the placeholder of
        // the amount string resource.
        String formattedAmount =
                SpanUtils.Formatters.getAmountFormatter().format((Double) applyAmount);
        txtInvestAmount.setText(getString(R.string.transfer_invest_success_applyamount,
                formattedAmount));
        GrowingIoUtils.ignoreView(txtInvestAmount);
    }

    private void playSuccessAnim() {
        // The animation area is a square of the success-icon size. Its top-left corner sits at the
        // p_add_10 offset and the result-page top margin.
        Rect coords = new Rect();
        coords.left = getResources().getDimensionPixelSize(R.dimen.p_add_10);
        coords.top = getResources().getDimensionPixelSize(R.dimen.debtsellresult_margin_top);
        coords.right = coords.left + getResources()
                .getDimensionPixelSize(R.dimen.debtsellresult_success_icon_size);
        coords.bottom = coords.top + getResources()
                .getDimensionPixelSize(R.dimen.debtsellresult_success_icon_size);

        ResultAnimator.playResultAnimation(this, "resultpage/success.json", coords);
    }

    @Override
    public final Presenter[] getPresenters() {
        InvestConfirmPresenter confirmPresenter = new InvestConfirmPresenter(this);
        return new Presenter[]{confirmPresenter};
    }

    private void parseIntent(Intent intent) {
        // Missing extras default to 0 for the amounts and ids, and to null for the plan names.
        applyAmount = intent.getDoubleExtra(EXTRA_APPLY_AMOUNT, 0);
        applyFee = intent.getDoubleExtra(EXTRA_APPLY_FEE, 0);
        fromPlanId = intent.getLongExtra(EXTRA_FROM_PLANID, 0);
        toPlanId = intent.getLongExtra(EXTRA_TO_PLANID, 0);
        fromPlanName = intent.getStringExtra(EXTRA_FROM_PLANNAME);
        toPlanName = intent.getStringExtra(EXTRA_TO_PLANNAME);
    }

    private void loadData() {
        InvestConfirmPresenter presenter = getPresenter(InvestConfirmPresenter.class);
        // The presenter receives the amount after the fee; for example, an amount of 1000 with a
        // fee of 5 is sent as 995.
        presenter.loadInvestModel(toPlanId, fromPlanName, toPlanName,
                DoubleMath.subtract4(applyAmount, applyFee));
    }

    // 完成
    private void onFinishClicked(View view) {
        // 返回到"我的团理"页面
        navigateToTuanManager();
    }

    private void navigateToTuanManager() {
        Intent intent = new Intent(this, TuanManagerActivity.class);
        // CLEAR_TOP removes the activities above an existing TuanManagerActivity in the task, and
        // finish() also closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final boolean handleBackPressed() {
        // Back does the same as the finish button.
        navigateToTuanManager();
        return true;
    }

    /**
     * 展示投资流程时间线.
     */
    @Override
    public final void showInvestModel(InvestSnapshot model) {
        // A null snapshot or an empty coupon list returns early and leaves the timeline view as
        // the layout set it.
        if (model == null) {
            return;
        }
        ArrayList<NamedOption> coupons = model.coupons;
        if (CollectionUtils.isEmpty(coupons)) {
            return;
        }

        int investTimelineSize = coupons.size();
        MilestoneAdapter.MilestoneItem[] items =
                new MilestoneAdapter.MilestoneItem[investTimelineSize];
        for (int i = 0; i < investTimelineSize; i++) {
            NamedOption coupon = coupons.get(i);
            // 第2个展示时，增加说明。
            if (i == 1 && DoubleMath.isGreaterThan(applyFee, 0)) {
                // Only the second milestone (index 1) gets the fee note, and only when the fee is
                // positive. Double.toString prints the raw value, so a fee of 5 shows as "5.0".
                // Indicators are numbered from 1.
                items[i] = new MilestoneAdapter.MilestoneItem(Integer.toString(i + 1), coupon.key,
                        coupon.value,
                        getString(R.string.transfer_invest_success_feeamount,
                                Double.toString(applyFee)));
            } else {
                items[i] = new MilestoneAdapter.MilestoneItem(Integer.toString(i + 1), coupon.key,
                        coupon.value);
            }
        }
        MilestoneAdapter milestoneAdapter = new MilestoneAdapter(items);
        milestoneAdapter.notifyDataSetChanged();

        LinearMilestoneIndicator ll_timeline =
                (LinearMilestoneIndicator) findViewById(R.id.investTimeline);
        ll_timeline.setVisibility(View.VISIBLE);
        ll_timeline.setAdapter(milestoneAdapter);

        // Notifies observers again after setAdapter, because the earlier notifyDataSetChanged ran
        // before the indicator held this adapter.
        milestoneAdapter.observable.dispatchChanged();
    }
}
