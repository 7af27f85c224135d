/*
 * Lets the user transfer all or part of a plan investment. The InvestDetailContent from the intent
 * supplies the committed amount, fee rate, minimum partial amount and holding days shown in the
 * summary and the fee preview. A KeyboardHelper wraps the content view in setContentView, is
 * attached to the amount field in init, and is hidden first on back presses. Each edit and each
 * submit run validateSellAmount, which stores sellAmount and checks it against the committed
 * amount, partial tradeability and the minimum. A valid submit goes through verifyAndSell to
 * submitPlanSell; success opens PlanSellResultActivity with the amount and fee, and a verification
 * code in the response re-enters verifyAndSell.
 */
package com.solmero.lender.ui.myplans;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AnalyticsTracker;
import unnamed.PlanDetailRequest;
import unnamed.PlanSellRequest;
import unnamed.ActionUtils;
import unnamed.PageTrack;
import unnamed.MoneyFormatter;
import com.solmero.android.util.extra.StringUtils;
import unnamed.ApiRequest2;

/**
 * Plan转让的界面.
 */
@PageTrack(value = "TZQZR")
public class PlanSellActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 键盘辅助类.
     */
    private KeyboardHelper keyboardHelper;

    /**
     * Invest信息.
     */
    private InvestDetailContent investDetail;

    /**
     * 标Id.
     */
    private long loanId;

    /**
     * 转让金额.
     */
    private double sellAmount;

    /**
     * lpId.
     */
    private long lpId;

    /**
     * 投资额.
     */
    @Res(R.id.tvCommittedAmount)
    private TextView tvCommittedAmount;

    /**
     * 已获利息.
     */
    @Res(R.id.tvInterestReceived)
    private TextView tvInterestReceived;

    /**
     * 输入框.
     */
    @Res(R.id.edtInvest)
    private MyEditText edtInvest;

    /**
     * 全部转让按钮.
     */
    @Res(R.id.txtSellAll)
    private TextView txtSellAll;

    /**
     * 持有天数.
     */
    @Res(R.id.txtFeeDays)
    private TextView txtFeeDays;

    /**
     * 手续费.
     */
    @Res(R.id.txtFee)
    private TextView txtFeeAmount;

    /**
     * 预计实得.
     */
    @Res(R.id.txtActualtotal)
    private TextView txtFactReceive;

    /**
     * 按钮.
     */
    @Res(R.id.btnSubmit)
    private Button btnSubmit;

    /**
     * 错误提示信息.
     */
    @Res(R.id.txtError)
    private TextView txtError;

    /**
     * 输入框布局.
     */
    @Res(R.id.layoutInput)
    private RelativeLayout layoutInput;

    /**
     * PlanDetail.
     */
    private PlanDetail planDetail;

    @Override
    protected void init(Bundle savedInstanceState) {
        // 获取投资详情.
        try {
            // A missing extra leaves investDetail null, which the check further down handles by
            // closing the screen.
            investDetail = (InvestDetailContent) getIntent().getSerializableExtra("extra_plan_note_detail");
        } catch (Exception e) {
            onBackPressed();
        }

        edtInvest.setDecimalPlaces(2);

        // lpId goes into the sell request; loanId feeds analytics and is passed on to the result
        // screen. Both default to 0.
        lpId = getIntent().getLongExtra("lpId", 0L);
        loanId = getIntent().getLongExtra("loan_id", 0L);
        
        // This is tracked before the null check, so it is recorded even when the screen closes at
        // once.
        AnalyticsTracker.track(this, "PlanAssign", loanId);

        if (investDetail == null) {
            onBackPressed();
            return;
        }
        // The title is the plan name followed by the transfer label.
        setTitle(new StringBuilder(investDetail.getName()).append(getString(R.string.transfer)));

        // 填入数据.
        double fee = investDetail.getCommittedAmount() * investDetail.getFeeRate();
        // With a committed amount of 1000 and a fee rate of 0.005, fee is 5 and this total 995;
        // fee also decides the fee-free message below.
        double actualtotal = investDetail.getCommittedAmount() * (1 - investDetail.getFeeRate());

        double minPartialTransferAmount = investDetail.getMinPartialTransferAmount();

        tvCommittedAmount.setText(MoneyFormatter.formatMoney(investDetail.getCommittedAmount()));
        tvInterestReceived.setText(MoneyFormatter.formatMoney(investDetail.getInterestReceived()
                + investDetail.getInterestCouponInUseProfit()));
        edtInvest.setHint(getString(R.string.sell_hint, MoneyFormatter.formatPlain(minPartialTransferAmount)));
        txtSellAll.setVisibility(View.VISIBLE);

        // Days left before the advised holding period ends: an advised 90 and a held 30 give 60.
        // The fee-free message with the advised days is shown only when no days remain and the fee
        // is not positive; otherwise the day count is shown, even when it is zero or negative.
        long days = investDetail.getAdviseholdingdays() - investDetail.getHoldingdays();
        if (days <= 0 && fee <= 0) {
            txtFeeDays.setText(getString(R.string.in_my_plan_fee_free, investDetail.getAdviseholdingdays()));
        } else {
            txtFeeDays.setText(getString(R.string.in_my_plan_fee_days, days));
        }
        txtSellAll.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Submit stays disabled until an edit validates, except in the locked case below.
        btnSubmit.setEnabled(false);

        // A committed amount below the partial minimum can only be sold whole. With 80 committed
        // and a minimum of 100, the field is locked to 80, sell-all is hidden, submit is enabled,
        // the previews are filled and the error explains the minimum.
        if (investDetail.getCommittedAmount() < investDetail.getMinPartialTransferAmount()) {
            edtInvest.setEnabled(false);
            layoutInput.setEnabled(false);
            layoutInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_emphasis_red));
            edtInvest.setText(String.valueOf(investDetail.getCommittedAmount()));
            txtSellAll.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);
            txtFeeAmount.setText("- " + MoneyFormatter.formatDecimal(investDetail.getCommittedAmount() * investDetail.getFeeRate()));
            txtFactReceive.setText(MoneyFormatter.formatDecimal(investDetail.getCommittedAmount()
                    * (1 - investDetail.getFeeRate())));
            txtError.setText(getString(R.string.error_sell_amount_less_than_committedamount,
                    MoneyFormatter.formatDecimal(investDetail.getMinPartialTransferAmount())));
            // The same message is also reported to page tracking.
            EventsUtils.trackPageMessage(getPageId(), getString(R.string.error_sell_amount_less_than_committedamount,
                    MoneyFormatter.formatDecimal(investDetail.getMinPartialTransferAmount())));
        }
        edtInvest.setInputCallBack(new MyEditText.InputCallBack() {

            @Override
            public boolean callBack(Editable editable) {
                // A null editable only resets the previews; the error and the button are left
                // unchanged.
                if (editable == null) {
                    txtFeeAmount.setText("--");
                    txtFactReceive.setText("--");
                    return false;
                }
                txtError.setText(null);
                return validateSellAmount(editable.toString());
            }
        });
        // keyboardHelper is created in setContentView, which must have run before this line.
        keyboardHelper.attachEditText(edtInvest.getEditText());
        edtInvest.getEditText().setOnClickListener(this);
        // Gaining focus shows the custom keyboard; tapping the field does the same through
        // onClick.
        edtInvest.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboardHelper.show(0);
                }
            }
        });
        // 加载投资详情
        loadInvestDetail(investDetail.getLoanId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_plan_sell;
    }

    /**
     * 加载投资详情数据.
     * @param loanId
     *            标Id.
     */
    private void loadInvestDetail(long loanId) {
        showProgress(false);
        // The same id is also sent as virtualLoanId, and showHidden is set to true.
        ApiRequest2 request = new PlanDetailRequest(loanId);
        request.addLongParam("virtualLoanId", loanId);
        request.addBooleanParam("showHidden", true);
        sendRequest(request, new SimpleCallBack<PlanDetail>(this) {
            @Override
            public void onResponse(APIResponse<? extends PlanDetail> response) {
                // The response is only stored in planDetail.
                planDetail = response.getResultData();
            }
        });
    }

    /**
     * 校验验证码是否要发送.
     * @param verifyId
     *            验证码的验证Id
     */
    private void verifyAndSell(String verifyId) {
        showProgress(false);
        // checkVerify gets null on the first attempt, or the code from handleApiResponse;
        // onVerified then submits the sale with the code it receives.
        new ActionUtils(this, new ActionUtils.OnVerifyListener() {

            @Override
            public void onVerified(String code) {
                submitPlanSell(code);
            }
        }).checkVerify(verifyId);
    }

    /**
     * 校验输入金额.
     * @param sellAmountStr
     *            转让金额
     * @return 是否通过验证
     */
    private boolean validateSellAmount(String sellAmountStr) {
        boolean isOk = false;
        try {
            // Emptiness is checked on the field text rather than the argument. Empty text shows
            // sell-all and disables submit, and the parse below then throws into the catch block.
            if (StringUtils.isEmpty(edtInvest.getText())) {
                txtSellAll.setVisibility(View.VISIBLE);
                txtError.setText(null);
                btnSubmit.setEnabled(false);
            } else {
                txtSellAll.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);
            }

            // Non-numeric text throws NumberFormatException, which the catch block turns into
            // reset previews.
            Double amountDouble = Double.valueOf(sellAmountStr);
            // sellAmount holds the parsed value before any clamping below.
            sellAmount = amountDouble;

            // Selling the exact committed amount is always allowed; any other amount requires
            // isPartialTradeable. For example, 500 of 1000 on a plan that is not partially
            // tradeable gets the not-supported error.
            if ((investDetail.getCommittedAmount() == sellAmount) || investDetail.isPartialTradeable()) {
                // Too high: the text is rewritten to the committed amount, the cursor goes to its
                // end, and the error is shown and tracked.
                if (amountDouble.compareTo(Double.valueOf(investDetail.getCommittedAmount())) > 0) {
                    amountDouble = investDetail.getCommittedAmount();
                    edtInvest.getEditText().setText(String.valueOf(amountDouble));
                    edtInvest.getEditText().setSelection(String.valueOf(amountDouble).length());
                    txtError.setText(getString(R.string.error_sell_amount_exceed_committed));
                    EventsUtils.trackPageMessage(getPageId(), getString(R.string.error_sell_amount_exceed_committed));
                    isOk = false;
                } else if (amountDouble.compareTo(Double.valueOf(investDetail.getMinPartialTransferAmount())) < 0
                        && amountDouble.compareTo(Double.valueOf(investDetail.getCommittedAmount())) < 0) {
                    // Rejected only when the amount is below both the minimum and the committed
                    // amount. With 1000 committed and a minimum of 100, 50 fails; with 80
                    // committed and a minimum of 100, 80 passes because it is not below the
                    // committed amount.
                    txtError.setText(getString(R.string.error_sell_amount_less_than_min_sell, MoneyFormatter.formatMoney(investDetail.getMinPartialTransferAmount())));
                    EventsUtils.trackPageMessage(getPageId(),
                            getString(R.string.error_sell_amount_less_than_min_sell,
                                    MoneyFormatter.formatMoney(investDetail.getMinPartialTransferAmount())));
                    isOk = false;
                } else {
                    isOk = true;
                }
            } else {
                txtError.setText(R.string.error_not_support_sell_partial);
                EventsUtils.trackPageMessage(getPageId(), getString(R.string.error_not_support_sell_partial));
                isOk = false;
            }
            // The previews use amountDouble, so after clamping 1200 to a committed 1000 they show
            // the fee on 1000.
            txtFeeAmount.setText("- " + MoneyFormatter.formatDecimal(amountDouble * investDetail.getFeeRate()));
            txtFactReceive.setText(MoneyFormatter.formatDecimal(amountDouble * (1 - investDetail.getFeeRate())));
        } catch (Exception e) {
            txtFeeAmount.setText("--");
            txtFactReceive.setText("--");
            txtError.setText(null);
            btnSubmit.setEnabled(false);
        }
        return isOk;
    }

    /**
     * 提交转让请求.
     * @param verifyId
     *            验证码的验证Id
     */
    private void submitPlanSell(String verifyId) {
        showProgress(false);
        // The partial flag is set when the amount is below the committed amount, so 500 of 1000 is
        // partial and 1000 of 1000 is not.
        PlanSellRequest planTransactionSellRequestBody = new PlanSellRequest(
                investDetail.getLoanId(), lpId, sellAmount < investDetail.getCommittedAmount(), sellAmount,
                verifyId);
        sendRequest(planTransactionSellRequestBody, new SimpleCallBack<JSONDeserializable>(this) {
            @Override
            public void onResponse(APIResponse<? extends JSONDeserializable> response) {
                // The loan_id, transAmount and transFee extras are exactly the keys
                // PlanSellResultActivity reads; the fee is the amount times the fee rate.
                Intent intent = new Intent(PlanSellActivity.this, PlanSellResultActivity.class);
                intent.putExtra("loan_id", loanId);
                intent.putExtra("transAmount", sellAmount);
                intent.putExtra("transFee", sellAmount * investDetail.getFeeRate());
                PlanSellActivity.this.startActivity(intent);
                // This screen closes once the result screen has been started.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean handleApiResponse(APIResponse<? extends JSONDeserializable> response) {
        // 获取短信验证结果
        if (response != null && response.getParser().getPath().equals("/api/v2/user/plans/{planId}/notes/{lpId}/sell")) {
            String codeString = response.getCodeString();
            if (ActionUtils.isVerifyCode(codeString)) {
                hideProgress(true);
                verifyAndSell(codeString);
                return true;
            }
        }

        if (response != null) {
            // The error message of every other non-null response is reported to page tracking
            // before base handling.
            EventsUtils.trackPageMessage(getPageId(), response.getErrorMessage());
        }

        return super.handleApiResponse(response);
    }

    @Override
    public void setContentView(View view) {
        // Wraps the layout in a custom keyboard view, and is the only place keyboardHelper is
        // assigned.
        keyboardHelper = new KeyboardHelper(this);
        super.setContentView(keyboardHelper.createKeyboardView(view, KeyboardHelper.BarType.CUSTOM_BAR));
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides an open keyboard; the next one leaves the screen.
        if (keyboardHelper.isKeyboardShowing()) {
            keyboardHelper.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == txtSellAll) {
            EventsUtils.trackEvent("TZQZR_QBZR");
            // Fills in the whole committed amount and puts the cursor at its end.
            edtInvest.setText(String.valueOf(investDetail.getCommittedAmount()));
            edtInvest.setSelection(String.valueOf(investDetail.getCommittedAmount()).length());
        } else if (v == btnSubmit) {
            EventsUtils.trackEvent("TZQZR_QRZR");
            // The current text is validated again before verification starts with no id.
            if (validateSellAmount(edtInvest.getText().toString())) {
                verifyAndSell(null);
            }
        } else if (v == edtInvest.getEditText()) {
            keyboardHelper.show(0);
        }

    }
}
