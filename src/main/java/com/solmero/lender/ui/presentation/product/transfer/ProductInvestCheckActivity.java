/*
 * A transit screen that checks whether a transfer purchase may go ahead before the payment screen
 * opens. It reads plan, loan and amount extras and asks TransferDetailPresenter to load the plan
 * detail. When the presenter calls updateDetail, the invest flow starts. navigateToInvest forwards
 * every extra to ProductInvestmentActivity and closes this screen. Returning from a qualification
 * test or survey re-runs the risk check and then proceeds. Refusals and errors close the activity,
 * and most other view callbacks are intentionally empty.
 */
package com.solmero.lender.ui.presentation.product.transfer;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.common.SupervisionAlertDialogHelper;
import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.data.entity.ShareRewardEntity;
import com.solmero.lender.domain.model.product.ProductDetailModel;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.io.File;

public class ProductInvestCheckActivity extends MVPActivity implements TransferView {
    private long planId;
    private long loanId;
    private String loanType;
    private long portfolioDetailId;
    private double amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Missing extras default to 0, and loanType to null. They are stored only to be passed on
        // unchanged.
        planId = intent.getLongExtra("planId", 0);
        loanId = intent.getLongExtra("loanId", 0);
        loanType = intent.getStringExtra("loanType");
        portfolioDetailId = intent.getLongExtra("portfolioDetailId", 0);
        amount = intent.getDoubleExtra("amount", 0.0);
        // The detail load is keyed by planId alone.
        getPresenter().loadDetail(planId);
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[] {
                new TransferDetailPresenter(this, this)
        };
    }

    private TransferDetailPresenter getPresenter() {
        return getPresenter(TransferDetailPresenter.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results from the two qualification request codes count. Anything else
        // leaves the screen waiting.
        if (resultCode == RESULT_OK) {
            if (requestCode == QualificationPresenter.REQUEST_RIGHT_TEST ||
                    requestCode == QualificationPresenter.REQUEST_SURVEY) {
                // The risk check gets proceedToInvest as its continuation, so passing the check
                // leads straight to navigateToInvest.
                getPresenter().checkRisk(this, this::proceedToInvest, planId);
            }
        }
    }

    private void proceedToInvest() {
        navigateToInvest();
    }

    @Override
    public final void showMessage(String message) {
        // An empty message shows nothing and leaves the activity open.
        if (StringUtils.isNotEmpty(message)) {
            AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
            builder.setTitle(getString(R.string.sorry_no_permission));
            builder.setMessage(message);
            AlertDialog2 dialog = builder.setPositiveButton(getResources().getString(R.string.i_know),
                    (dialogInterface, which) -> ProductInvestCheckActivity.this.onAlertConfirmed(dialogInterface, which))
                    .build();
            dialog.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked
                    && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
            }
        }
    }

    /**
     * Confirming the alert both dismisses it and closes this screen, since the user cannot
     * continue.
     */
    private void onAlertConfirmed(DialogInterface d, int which) {
        d.dismiss();
        finish();
    }

    @Override
    public final void showLoginRequired() {
        // When login is required, the screen shows the supervision alert instead of a login
        // prompt.
        SupervisionAlertDialogHelper.showSupervisionAlert(this);
    }

    @Override
    public void navigateToInvest() {
        // All five ids and the amount are forwarded. finish removes this screen, so Back from the
        // payment screen skips it.
        startActivity(ProductInvestmentActivity.createIntent(this, planId, loanId, loanType, portfolioDetailId, amount));
        finish();
    }

    @Override
    public final void showErrorDialog() {
        // On error the screen simply closes; no dialog is shown despite the method name.
        finish();
    }

    @Override
    public final void setPermissionStatus(String status) {

    }

    @Override
    public final void showBreakerIcon(String currentRate, String rate1) {

    }

    @Override
    public final void showQuotaInsufficient() {

    }

    @Override
    public final void updateDetail() {
        // The presenter calls this once the detail is loaded; it is the point where the invest
        // flow for planId begins.
        getPresenter().startInvestFlow(planId, this);
    }

    @Override
    public final void showShareReward(ShareRewardEntity entity) {

    }

    @Override
    public final void showSharePoster(File file) {

    }

    @Override
    public final void showPosterError() {

    }

    @Override
    public final void showProductDetail(ProductDetailModel detailModel, boolean flag) {

    }

    @Override
    public final Context getContext() {
        // The activity itself serves as the context the presenter asks for.
        return this;
    }
}
