/*
 * Shows a menu for a selected financial plan with transfer, agreement and cancel buttons. Transfer
 * sends a PlanInfoRequest handled by PlanInfoCallback. The principal, interest, fee and total
 * texts reach this activity only through the static setters. showConfirmDialogFor then builds a
 * confirm dialog from those fields. requestTransferFor sends the actual TransferRequest with a
 * price. The text fields start as null, so the dialog must be shown only after they are set.
 * Otherwise each line reads as the word null followed by its unit.
 */
package com.solmero.lender.ui.myplans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import unnamed.ConfirmDialog;
import unnamed.DetailClickListener;
import unnamed.DialogDismissListener;
import unnamed.PlanInfoCallback;
import unnamed.PlanInfoRequest;
import unnamed.TransferCallback;
import unnamed.TransferConfirmListener;
import unnamed.TransferRequest;

/**
 * 选中的理财计划对话框展示界面
 *
 */
public class MyPlansMoreActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    @Res(R.id.transferButton)
    private Button transferButton;
    @Res(R.id.cancelButton)
    private Button cancelButton;
    @Res(R.id.contractButton)
    private Button contractButton;
    @Res(R.id.plansMoreLayout)
    private LinearLayout layout;
    /**
     * Both ids default to 0 when the extra is missing. They are sent unchanged in both the
     * plan-info and the transfer request.
     */
    private int loanId;
    private int orderId;

    /**
     * These are the amount texts shown in the confirm dialog. They stay null until the static
     * setters fill them.
     */
    private String principalText = null;
    private String interestText = null;
    private String feeText = null;
    private String totalText = null;

    // 供回调类访问的静态方法
    public static String getPrincipalText(MyPlansMoreActivity activity) {
        return activity.principalText;
    }

    /**
     * Each setter returns the text it stores, so a caller can assign it and use the value in one
     * expression.
     */
    public static String setPrincipalText(MyPlansMoreActivity activity, String text) {
        activity.principalText = text;
        return text;
    }

    public static String setInterestText(MyPlansMoreActivity activity, String text) {
        activity.interestText = text;
        return text;
    }

    public static String setFeeText(MyPlansMoreActivity activity, String text) {
        activity.feeText = text;
        return text;
    }

    public static String setTotalText(MyPlansMoreActivity activity, String text) {
        activity.totalText = text;
        return text;
    }

    /**
     * This and showConfirmDialogFor give outside classes access to the private requestTransfer and
     * showConfirmDialog.
     */
    public static void requestTransferFor(MyPlansMoreActivity activity, double price) {
        activity.requestTransfer(price);
    }

    public static void showConfirmDialogFor(MyPlansMoreActivity activity, boolean canTransfer) {
        activity.showConfirmDialog(canTransfer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.myplans_more;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

        Intent fromintent = getIntent();
        loanId = fromintent.getIntExtra("loanId", 0);
        orderId = fromintent.getIntExtra("orderId", 0);
        // A clickable root layout consumes taps inside it, so they never reach onTouchEvent. Only
        // touches outside the layout close the screen.
        layout.setClickable(true);

        cancelButton.setOnClickListener(this);
        transferButton.setOnClickListener(this);
        contractButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Transfer leaves the screen open so the confirm dialog can appear over it. Agreement and
        // cancel both finish.
        if (v.getId() == R.id.transferButton) {
            loadTransferPlan();
        } else if (v.getId() == R.id.contractButton) {
            WebViewActivity.startWebPageSimple(this, URLChooser.getBaseUrl() + "blog/tuan-tuan-zhuan-xie-yi", getString(R.string.transfer_agreement), false);
            finish();
        } else {
            finish();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    // 请求转让计划数据
    private void loadTransferPlan() {

        showLoading(false);
        PlanInfoRequest mPlanInfoRequest = new PlanInfoRequest(
                loanId, orderId, true);

        sendRequest(mPlanInfoRequest, new PlanInfoCallback(this));
    }

    private void requestTransfer(double price) {
        // The price comes from the caller. The loan and order ids are the same ones used for the
        // plan-info request, and 14 and true are fixed arguments.
        TransferRequest req = new TransferRequest(loanId, orderId, price,
                14, true);
        sendRequest(req, new TransferCallback(this));
    }

    // 展示转让计划详情对话框
    private void showConfirmDialog(boolean canTransfer) {

        // A new dialog and content view are built on each call, so the amounts shown always come
        // from the current field values.
        ConfirmDialog mDialog = new ConfirmDialog(this);
        mDialog.setTitle(getString(R.string.transfer_title));
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent because the dialog takes it as its whole content.
        LinearLayout mLayout = (LinearLayout) mInflater.inflate(
                R.layout.transfer_detail, null);

        mDialog.setContentView(mLayout);
        // 本金
        TextView principalTxtView = (TextView) findChildView(mLayout,
                R.id.activity_transfer_principal_text);
        principalTxtView.setText(principalText
                + getString(R.string.moneyUnit_y));

        // 利息
        TextView interestTxtView = (TextView) findChildView(mLayout,
                R.id.activity_transfer_interest_text);
        // Interest uses the moneyUnit_y2 suffix, while principal, fee and total use moneyUnit_y.
        interestTxtView.setText(interestText
                + getString(R.string.moneyUnit_y2));

        // 手续费
        TextView feeTxtView = (TextView) findChildView(mLayout,
                R.id.activity_transfer_fee_text);
        feeTxtView.setText(feeText
                + getString(R.string.moneyUnit_y));

        // 共计
        TextView totalTxtView = (TextView) findChildView(mLayout,
                R.id.activity_transfer_total_text);
        totalTxtView.setText(totalText
                + getString(R.string.moneyUnit_y));

        // 转让交易说明
        TextView explanationTextView = (TextView) findChildView(mLayout,
                R.id.expalantionTextView);
        // Exactly one of the two signature sections is made visible, chosen by canTransfer. The
        // other keeps the visibility set in the layout.
        if (canTransfer) {
            findChildView(mLayout, R.id.transfer_sign_nameLayout)
                    .setVisibility(View.VISIBLE);
        } else {
            findChildView(mLayout, R.id.book_sign_nameLayout).setVisibility(
                    View.VISIBLE);
        }

        explanationTextView.setOnClickListener(new DetailClickListener(this));

        mDialog.setSecondaryButton(getString(R.string.cancel), new DialogDismissListener(this,
                mDialog));
        // The same canTransfer value that chose the visible section is passed to the confirm
        // listener, together with the dialog.
        mDialog.setPrimaryButton(getString(R.string.transfer_ok),
                new TransferConfirmListener(this, canTransfer, mDialog));

        mDialog.show();

    }

}
