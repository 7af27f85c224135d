/*
 * Reuses the plan InvestmentActivity layout for a purchase whose amount is fixed. It hides the
 * header, calculator and coupon rows, shows the amount in a disabled field, and copies the ids
 * into TransferInvestPresenter's public fields. The presenter then calls back on this class.
 * showInvest stores the model, setMinAmount splits the amount between balance and payment, and
 * setInvestParams broadcasts success and opens ProductInvestmentSuccessActivity. planId is not
 * declared here; it is an inherited field.
 */
package com.solmero.lender.ui.presentation.product.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.BroadcastUtils;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.SupervisionAlertDialogHelper;
import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.domain.model.invest.InvestModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.investment.plan.InvestmentActivity;
import com.solmero.lender.ui.presentation.investment.plan.presenter.InvestPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.InvestView;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderNumDecimalEditText;

import solmero.com.R;

import java.math.BigDecimal;

/**
 *
 * 债权/散单投资
 * @see TransferInvestPresenter
 */
public class ProductInvestmentActivity extends InvestmentActivity implements InvestView, TransferTipCallback {
    private long loanId;
    private String loanType;
    private long portfolioDetailId;
    private double amount;

    /**
     * These extra keys must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, long planId, long loanId, String loanType, long portfolioDetailId, double amount) {
        Intent intent = new Intent(context, ProductInvestmentActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("loanId", loanId);
        intent.putExtra("loanType", loanType);
        intent.putExtra("portfolioDetailId", portfolioDetailId);
        intent.putExtra("amount", amount);
        return intent;
    }

    @Override
    public final InvestPresenter getInvestPresenter() {
        return getTransferPresenter();
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[] {
                new TransferInvestPresenter(this, this, this),
                new QualificationPresenter(this)
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        loanId = intent.getLongExtra("loanId", 0);
        loanType = intent.getStringExtra("loanType");
        portfolioDetailId = intent.getLongExtra("portfolioDetailId", 0);
        amount = intent.getDoubleExtra("amount", 0.0);

        findViewById(R.id.layoutInvestmentHead).setVisibility(View.GONE);
        findViewById(R.id.calculateView).setVisibility(View.GONE);
        // The amount comes from the caller and cannot be edited: the field is disabled, has no
        // clear button and shows the formatted amount.
        LenderNumDecimalEditText edtAmount = (LenderNumDecimalEditText) findViewById(R.id.edtAmount);
        edtAmount.setEnabled(false);
        edtAmount.setClearEnable(false);
        edtAmount.setText(SpanUtils.Formatters.getAmountFormatter().format(Double.valueOf(amount)));
        edtAmount.setLabel(getString(R.string.invest_amount));
        findViewById(R.id.layoutCouponDeduct).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.txtBalanceLabel)).setText(R.string.invest_balanceDeduct);

        // A zero or negative amount, including the 0.0 default for a missing extra, disables the
        // invest button.
        if (DoubleMath.isLessOrEqual(amount, 0.0)) {
            findViewById(R.id.btnInvest).setEnabled(false);
        }

        setTitle(String.format("%1$s %2$s", loanType, getString(R.string.xmlLoansItem_number, Long.valueOf(loanId))));

        TransferInvestPresenter presenter = getTransferPresenter();
        // The presenter takes its inputs through public fields: planId becomes productId, and
        // portfolioDetailId becomes planId2.
        presenter.productId = planId;
        presenter.loanId = loanId;
        presenter.planId2 = portfolioDetailId;
        presenter.amount2 = amount;
        AnalyticsTracker.logDisplayWithPayload("B1307", "P1094", TransferInvestPresenter.queryInvestModel(planId, loanId));
    }

    @Override
    public final void showInvest(InvestModel investModel) {
        // A null model is ignored, so the previous model and plan name stay in place.
        if (investModel == null) {
            return;
        }

        this.investModel = investModel;
        planName = investModel.getPlanName();

        // The options menu is rebuilt now that the model and plan name are known.
        invalidateOptionsMenu();
        showByModelState(investModel);

        getTransferPresenter().showTransferTip(planName);
    }

    private TransferInvestPresenter getTransferPresenter() {
        return getPresenter(TransferInvestPresenter.class);
    }

    @Override
    public final void updateCouponView(InvestCouponModel flag) {
    }

    @Override
    public final void setRange(int min, int max) {
    }

    @Override
    public final void invest() {
        // There are three outcomes. A supervision-limited user gets an alert. An unsigned
        // agreement only brings up the loading dialog. Otherwise the fixed amount is submitted and
        // a display event is logged.
        if (AccountUtils.isSupervisionLimitedUser()) {
            SupervisionAlertDialogHelper.showSupervisionAlert(this);
        } else if (!agreementSigned) {
            showLoadingDialog();
        } else {
            continueInvest(amount);
            AnalyticsTracker.logDisplayWithPayload("B1308", "P1094", TransferInvestPresenter.queryInvestModel(planId, loanId));
        }
    }

    @Override
    public final void onInvestFailed() {
    }

    @Override
    public final void setMinAmount(double minAmount) {
        // The argument is treated as the account balance. Converting through String.valueOf keeps
        // decimals exact, so 0.1 becomes 0.1 and not its long binary expansion.
        balanceAmount = new BigDecimal(String.valueOf(minAmount));
        BigDecimal amount2 = new BigDecimal(String.valueOf(amount));
        BigDecimal targetAmount = amount2;
        boolean lessThan = BigDecimalUtils.isLessThan(balanceAmount, amount2);
        // Balance 300 and amount 500 give a deduction of -300 and a button showing 200 to pay.
        // Balance 800 and amount 500 give a deduction of -500 and no amount on the button.
        if (lessThan) {
            targetAmount = amount2.subtract(balanceAmount);
            amount2 = balanceAmount;
        }
        ((TextView) findViewById(R.id.txtBalanceDeduct)).setText(SpanUtils.Formatters.getAmountFormatter().format(Double.valueOf(-amount2.doubleValue())));
        ((Button) findViewById(R.id.btnInvest)).setText(getString(R.string.invest_confirmPay, lessThan ? SpanUtils.Formatters.getAmountFormatter().formatStyled(this, Double.valueOf(targetAmount.doubleValue())): ""));
        // The deduction row is shown only for a positive balance. Balance 0 still counts as less
        // than the amount, but the row is hidden.
        findViewById(R.id.layoutBalanceDeduct).setVisibility(balanceAmount.compareTo(BigDecimal.ZERO) > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void checkInvestmentList() {
        // The base screen's list check is replaced by a direct invest call on the presenter.
        getTransferPresenter().invest();
    }

    @Override
    public final void setInvestParams(long lpId, double amount, long investDate) {
        // signatureHelper may be null, in which case the signature step is skipped.
        if (signatureHelper != null) {
            signatureHelper.invest(planId);
        }
        // This broadcast announces a completed transfer purchase to any listeners for that action.
        Intent intent1 = new Intent("com.solmero.android.transfer.invest.success");
        BroadcastUtils.send(intent1);
        String revCalculateTime = "";
        String investPlanType = "";
        // Without a loaded model, the earning time and plan type stay empty and first-invest stays
        // false.
        if (investModel != null) {
            revCalculateTime = investModel.getRevCalculateTime();
            investPlanType = investModel.getPlanType();
        }

        boolean isPlanFirstInvest = false;
        if (investModel != null) {
            isPlanFirstInvest = investModel.isPlanFirstInvest();
        }
        EventsUtils.trackTzCgEvent(this, planId);
        Intent intent = new Intent(this, ProductInvestmentSuccessActivity.class);
        intent.putExtra("investPlanType", investPlanType);
        intent.putExtra("extra_plan_firstInvest", isPlanFirstInvest);
        intent.putExtra("earningArrivalTime", revCalculateTime);
        intent.putExtra("planId", planId);
        intent.putExtra("extra_loanId", loanId);
        intent.putExtra("investDate", investDate);
        intent.putExtra("lpId", lpId);
        intent.putExtra("loanName", planName);
        intent.putExtra("investAmount", amount);
        intent.putExtra("submitAt", System.currentTimeMillis());
        // A transfer purchase is never a queued plan, so this is always false.
        intent.putExtra("isQueueplan", false);
        startActivity(intent);
    }

    @Override
    public final boolean validateAmount(CharSequence amount) {
        // The amount is fixed, so no input validation is needed.
        return true;
    }

    @Override
    public final void showTip(String tip) {
        // The tip view stays hidden until the first tip arrives and then stays visible.
        TextView text = (TextView) findViewById(R.id.txtTip);
        text.setVisibility(View.VISIBLE);
        text.setText(tip);
    }
}
