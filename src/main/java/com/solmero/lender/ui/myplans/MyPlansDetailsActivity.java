/*
 * Shows one held plan investment and runs the transfer flow from its single button. init reads
 * loanId, lpId and an optional hold item from the intent, then starts an async details request
 * whose DetailsCallback is given this activity. The public request, get and set methods give
 * callbacks and dialog listeners a way to reach the private loaders, the views, and the
 * investDetail field that onClick reads. A click branches on investDetail to a cancel
 * confirmation, a coupon warning, the sell screen or a choice dialog. An OK result from the sell
 * screen reloads the details, and back press returns the hold item to the caller.
 */
package com.solmero.lender.ui.myplans;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.solmero.lender.net.api_v2.content.PlanTrades;

import unnamed.AnalyticsTracker;
import unnamed.AssignPlansRequest;
import unnamed.CancelTradeRequest;
import unnamed.ChoiceDialog;
import unnamed.ConfirmDialog;
import unnamed.CustomDialog;
import unnamed.DetailsCallback;
import unnamed.InterestCouponListener;
import unnamed.PageTrack;
import unnamed.PlanTradeCallback;
import unnamed.RequestCodes;
import unnamed.TradesCallback;
import unnamed.TradesRequest;
import unnamed.CancelConfirmListener;
import unnamed.CancelDismissListener;
import unnamed.TransferOptionsListener;

@PageTrack("TTZXQ")
public class MyPlansDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Result code set on back press when a hold item exists. Inside onActivityResult the parameter
     * with the same name hides this field, so that method compares the incoming code, not this
     * one.
     */
    public static final int resultCode = RequestCodes.newResultCode();

    /**
     * Null unless the intent carried an "item" extra; while null, back press sets no result.
     */
    private MyPlansHoldDetailsContent.HoldItem holdItem;
    /**
     * Matched in onActivityResult so that only the sell screen's result triggers a reload.
     */
    private static final int sellRequestCode = RequestCodes.newRequestCode();

    @Res(R.id.tvCommittedAmount)
    private TextView tvCommittedAmount;
    @Res(R.id.tvHoldingDays)
    private TextView tvHoldingdays;
    @Res(R.id.tvInvestmentDate)
    private TextView tvInvestmentDate;
    @Res(R.id.tvInvestment)
    private TextView tvInvestment;

    @Res(R.id.tvCouponAmount)
    private TextView tvCouponAmount;
    @Res(R.id.tvInterestReceived)
    private TextView tvInterestReceived;
    @Res(R.id.lyEndDate)
    private LinearLayout lyEndDate;
    @Res(R.id.tvEndDate)
    private TextView tvEndDate;

    @Res(R.id.layoutInterestCoupon)
    private View layoutInterestCoupon;
    @Res(R.id.tvInterestCoupon)
    private TextView tvInterestCoupon;
    @Res(R.id.tvInterestCouponEndDay)
    private TextView tvInterestCouponEndDay;

    @Res(R.id.btnTransfer)
    private Button btnTransfer;

    @Res(R.id.lyTradedSections)
    private LinearLayout lyTradedSections;

    /**
     * Null until setInvestDetail is called: onClick does nothing while it is null, and loadTrades
     * and loadPlanTrade dereference it, so they must run only after it is set.
     */
    private InvestDetailContent investDetail;

    private PlanTrades.UserPlanTrade userPlanTrade;
    /**
     * Both default to 0 when the extras are missing; they are reused by refresh and passed on to
     * the sell screen.
     */
    private long loanId;
    private long lpId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_hold_plans_details;
    }

    @Override
    protected void refresh() {
        super.refresh();
        loadDetails(loanId, lpId);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        loanId = getIntent().getLongExtra("loanId", 0);
        AnalyticsTracker.trackPage(this, "PlanInvestDetail",loanId);
        lpId = getIntent().getLongExtra("lpId", 0);

        // holdItem is assigned only when the extra is present, so it otherwise keeps its null
        // default.
        if (getIntent().getSerializableExtra("item") != null) {
            holdItem = (MyPlansHoldDetailsContent.HoldItem) getIntent().getSerializableExtra("item");
        }

        setTitle(R.string.my_hold_plans_title_plan_details);

        // The transfer button is the only view given this listener, so onClick does not check
        // which view was clicked.
        btnTransfer.setOnClickListener(this);

        //loaded through async request.
        loadDetails(loanId, lpId);
    }

    /**
     * Builds the warning shown when an interest coupon is in use. Both buttons are handled by
     * InterestCouponListener, which gets this activity and the same detail so it can carry on the
     * flow.
     */
    private void showInterestCouponDialog(InvestDetailContent investDetail) {
        LinearLayout customView = (LinearLayout) getLayoutInflater().inflate(R.layout.cashcoupon_loan_customview,null);
        TextView tvMessage = (TextView)customView.findViewById(R.id.tvMessage);
        tvMessage.setText(R.string.plan_transfer_coupon_alert);

        CustomDialog customDialog = new CustomDialog(this,customView);
        customDialog.setButton(Dialog.BUTTON_NEGATIVE,R.string.button_cancel);
        customDialog.setButton(Dialog.BUTTON_POSITIVE,R.string.button_coupon_transfer);
        customDialog.setOnButtonClickListener(new InterestCouponListener(this, investDetail));
        customDialog.show();
    }


    /**
     * Confirmation for cancelling an existing transfer. The left and right buttons get different
     * listeners, and each receives the dialog itself along with this activity.
     */
    private void showCancelTransferDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(R.string.detail_cancel_transfer_title);
        confirmDialog.setLeftButton(getString(R.string.detail_cancel_transfer_no), new CancelConfirmListener(this, confirmDialog));
        confirmDialog.setRightButton(getString(R.string.button_yes), new CancelDismissListener(this, confirmDialog));
        confirmDialog.show();
    }

    private void showTransferOptionsDialog(InvestDetailContent investDetail) {
        ChoiceDialog choiceDialog = new ChoiceDialog(this);
        choiceDialog.setButton(Dialog.BUTTON_NEUTRAL, getString(R.string.button_sell_without_comment));
        choiceDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.detail_transfer_cancel));
        choiceDialog.setTitle(getString(R.string.button_sell_without_comment));
        choiceDialog.setMessage(getString(R.string.detail_transfer_without_comment_alert));
        // Puts the negative button before the neutral one, whatever order the buttons were added
        // in.
        choiceDialog.setButtonOrder(new int[]{
                Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_NEUTRAL});
        choiceDialog.setOnButtonClickListener(new TransferOptionsListener(this, investDetail));
        choiceDialog.show();
    }

    private void loadDetails(long loanId, long lpId) {

        // Progress is shown here but not hidden anywhere in this class.
        showProgress();

        AssignPlansRequest request = new AssignPlansRequest(loanId, lpId);

        sendRequest(request, new DetailsCallback(this));
    }

    private void loadTrades() {
        // Takes the loan id from the loaded detail rather than from the loanId field, so it needs
        // investDetail to be set.
        TradesRequest request = new TradesRequest(investDetail.getLoanId(), 0, 50);
        sendRequest(request, new TradesCallback(this));
    }

    private void loadPlanTrade() {
        showProgress();
        // Sends a cancel request for the detail's current trade id, which onClick has already
        // checked is above 0 before it offers the cancel dialog.
        CancelTradeRequest request = new CancelTradeRequest(investDetail.getTradeId());
        PlanTradeCallback callback = new PlanTradeCallback(this);
        sendRequest(request, callback);
    }

    private void startSellActivity(InvestDetailContent investDetail) {
        Intent i = new Intent(getApplicationContext(), PlanSellActivity.class);
        // The loan id goes under "loan_id", not the "loanId" key this activity reads, so the sell
        // screen has to read these exact keys.
        i.putExtra("extra_plan_note_detail", investDetail);
        i.putExtra("loan_id", loanId);
        i.putExtra("lpId", lpId);
        startActivityForResult(i, sellRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request, or a result other than RESULT_OK, leaves the shown data as it is.
        if (requestCode == sellRequestCode && resultCode == RESULT_OK) {
            refresh(); // simple way of refreshing
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // will not receive it.
        if (holdItem != null) {
            Intent i = new Intent();
            i.putExtra("item", holdItem);
            setResult(resultCode, i);
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clicks before the details load are ignored, with no tracking.
        if (investDetail != null) {
            EventsUtils.trackEvent("TTZXQ_ZQZR");
            EventsUtils.trackClick(EventsUtils.EventClicks.PLAN_TRANSFER);

            // Example: tradeId 12 leads to the cancel dialog. With tradeId 0, an interest coupon
            // in use wins over any fee rate; otherwise a fee rate of 0.5 opens the sell screen,
            // and a fee rate of 0 opens the options dialog.
            if (investDetail.getTradeId() > 0) {
                EventsUtils.trackClick(EventsUtils.EventClicks.TRANSFER_PLAN_CANCEL);
                showCancelTransferDialog();
            } else {
                if (investDetail.isInterestCouponInUse()) {
                    showInterestCouponDialog(investDetail);
                } else if (investDetail.getFeeRate() > 0) {
                    startSellActivity(investDetail);
                } else {
                    showTransferOptionsDialog(investDetail);
                }

                // Tracked after whichever of the three non-cancel branches ran.
                EventsUtils.trackClick(EventsUtils.EventClicks.TRANSFER_PLAN);
            }
        }
    }

    // Entry points for the callbacks and dialog listeners.
    public void requestDetails(long loanId, long lpId) {
        // Lets a caller reload with ids other than the stored ones. refresh always uses the stored
        // ids.
        loadDetails(loanId, lpId);
    }

    public void requestTrades() {
        loadTrades();
    }

    public void requestCancelTrade() {
        loadPlanTrade();
    }

    public void openSellActivity(InvestDetailContent investDetail) {
        startSellActivity(investDetail);
    }

    public void openTransferOptionsDialog(InvestDetailContent investDetail) {
        showTransferOptionsDialog(investDetail);
    }

    /**
     * Returns null until the details have been set.
     */
    public InvestDetailContent getInvestDetail() {
        return investDetail;
    }

    public MyPlansHoldDetailsContent.HoldItem getHoldItem() {
        return holdItem;
    }

    public View getInterestCouponLayout() {
        return layoutInterestCoupon;
    }

    public TextView getInterestCouponView() {
        return tvInterestCoupon;
    }

    public TextView getCommittedAmountView() {
        return tvCommittedAmount;
    }

    public TextView getHoldingDaysView() {
        return tvHoldingdays;
    }

    public TextView getInterestCouponEndDayView() {
        return tvInterestCouponEndDay;
    }

    public LinearLayout getTradedSectionsLayout() {
        return lyTradedSections;
    }

    public TextView getEndDateView() {
        return tvEndDate;
    }

    public TextView getInterestReceivedView() {
        return tvInterestReceived;
    }

    public TextView getCouponAmountView() {
        return tvCouponAmount;
    }

    public TextView getInvestmentDateView() {
        return tvInvestmentDate;
    }

    public TextView getInvestmentView() {
        return tvInvestment;
    }

    public LinearLayout getEndDateLayout() {
        return lyEndDate;
    }

    public Button getTransferButton() {
        return btnTransfer;
    }

    public long getLpId() {
        return lpId;
    }

    public long getLoanId() {
        return loanId;
    }

    /**
     * Setting this enables the onClick branches and the trade loaders that read the detail.
     */
    public void setInvestDetail(InvestDetailContent investDetail) {
        this.investDetail = investDetail;
    }


    public void setUserPlanTrade(PlanTrades.UserPlanTrade userPlanTrade) {
        this.userPlanTrade = userPlanTrade;
    }
}
