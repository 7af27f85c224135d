package com.solmero.lender.ui.presentation.assetmgr.debtsell.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppActivity;

import solmero.com.R;

/**
 * Sells (transfers) a plan's holding or one investment's notes: the widgets are those of
 * DebtSellMapViewImpl, the rules those of TransferPresenter, and this screen passes the
 * presenter's requests on to the widgets.
 */
public class DebtSellActivity extends AppActivity implements DebtSellMapView {

    private DebtSellMapViewImpl widgets;
    private TransferPresenter<DebtSellActivity> presenter;

    /**
     * A plan transfer from the plan's detail, with the plan's free quota. A plan still raising
     * money keeps a holding after the transfer, so the result screen leads back to its detail.
     */
    public static Intent newIntent(Context context, long planId, long userInvestId, boolean finished) {
        return new Intent(context, DebtSellActivity.class)
                .putExtra(BaseDebtSellMapPresenter.EXTRA_PLAN_ID, planId)
                .putExtra(BaseDebtSellMapPresenter.EXTRA_USER_INVEST_ID, userInvestId)
                .putExtra(BaseDebtSellMapPresenter.EXTRA_FREE_TRANSFER, true)
                .putExtra("part_transfer", !finished);
    }

    /** The notes of one investment in a plan, sold at the holding-period fee rate. */
    public static Intent createIntent(Context context, long planId, long userInvestId) {
        return new Intent(context, DebtSellActivity.class)
                .putExtra(BaseDebtSellMapPresenter.EXTRA_PLAN_ID, planId)
                .putExtra(BaseDebtSellMapPresenter.EXTRA_USER_INVEST_ID, userInvestId)
                .putExtra(BaseDebtSellMapPresenter.EXTRA_FREE_TRANSFER, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(BaseDebtSellMapPresenter.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        widgets = new DebtSellMapViewImpl(this, getIntent().getBooleanExtra("part_transfer", false));
        presenter = new TransferPresenter<>(getUiBinder(), getAppComponent(), this);
        widgets.attach(presenter);
        presenter.init();
    }

    @Override
    public void onDestroy() {
        presenter.view = null;
        super.onDestroy();
    }

    @Override
    protected boolean onBackFinish() {
        return widgets.handleBack() || super.onBackFinish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void fillAmount(double amount) {
        widgets.setAmount(amount);
    }

    /** This screen has no separate free-quota button: the amount is locked to the full value. */
    @Override
    public final void hideFreeTransferButton() {
        widgets.lockAmountInput();
    }

    @Override
    public final boolean isMappingWarningEnabled() {
        return true;
    }

    @Override
    public final void openTransferList(long planId, double amount) {
        widgets.openProjectList(planId, amount);
    }

    @Override
    public final void openTransferSuccess(long planId, String planName, double amount, double fee) {
        widgets.openPlanSellResult(planId, planName, amount, fee);
    }

    @Override
    public final void setChargeVisible(boolean visible) {
        widgets.setActualAmountVisible(visible);
    }

    @Override
    public final void setConfirmEnabled(boolean enabled) {
        widgets.setTransferEnabled(enabled);
    }

    @Override
    public final void setFeeVisible(boolean visible) {
        widgets.setFeeVisible(visible);
    }

    @Override
    public final void setFillAllVisible(boolean visible) {
        widgets.setTransferAllVisible(visible);
    }

    @Override
    public final void setFreeOfChargeVisible(boolean visible) {
        widgets.setFreeVisible(visible);
    }

    @Override
    public final void showAmountError(String error) {
        widgets.setAmountError(error);
    }

    @Override
    public final void showErrorMessage(String message) {
        widgets.showToast(message);
    }

    @Override
    public final void showFeeDescription(String description) {
        widgets.setFeeInfoTip(description);
    }

    @Override
    public final void showMinAmountHint(String hint) {
        widgets.setAmountHint(hint);
    }

    @Override
    public final void showQiansudi(String content, boolean show) {
        widgets.setQianSuDi(content, show);
    }

    @Override
    public final void showReceivedAmount(double amount) {
        widgets.setActualAmount(amount);
    }

    @Override
    public final void showTips(String tips) {
        widgets.setTransferPageTips(tips);
    }

    /** The amount was checked and no loan list needs choosing: the transfer is submitted. */
    @Override
    public final void showTransferConfirm() {
        widgets.hideKeyboard();
        widgets.submitTransfer();
    }

    @Override
    public final void showTransferDisabled() {
        widgets.showProtocolToast();
    }

    @Override
    public final void showTransferFee(double fee) {
        widgets.setFeeAmount(fee);
    }

    @Override
    public final void showTransferableAmount(double amount) {
        widgets.setAvailableTransferAmount(amount);
    }

    @Override
    public final boolean isTransferEnabled() {
        return widgets.isTransferEnabled();
    }

    /** The widgets have no field of their own for the free quota: it goes on the note line. */
    @Override
    public final void setFreeTransferPrincipal(double principal) {
        widgets.setWarning(getString(R.string.debtsell_free_principal,
                SpanUtils.Formatters.getAmountFormatter().format(principal)));
    }

    @Override
    public final void setSubmitEnabled(boolean enabled) {
        widgets.setTransferEnabled(enabled);
    }

    @Override
    public final void showError(String error) {
        widgets.setAmountError(error);
    }

    @Override
    public final void showLowestMappingWarning(double needFillAmount) {
        widgets.setWarning(getString(R.string.debtsell_lowest_mapping_warning,
                SpanUtils.Formatters.getAmountFormatter().format(needFillAmount)));
    }

    @Override
    public final void showSignatureText(CharSequence text) {
        widgets.setWarning(text);
    }
}
