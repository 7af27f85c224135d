/*
 * Lets the user put one note up for sale. It reads a NoteContent from the launching intent and
 * derives the allowed price range from the outstanding principal and the minimum and maximum price
 * percentages. Fee and net proceeds are previewed as the user types. Every edit goes through
 * validateInput, which clamps the amount, stores it in sellAmount and drives the discount label
 * and its width animation. Submitting runs validateInput, then verifyAndSell, then submitNoteSell;
 * if the sell response carries a verification code, handleApiResponse feeds it back into
 * verifyAndSell. Loan details are fetched separately to fill the grade badge and the description.
 */
package com.solmero.lender.ui.myplans;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.v3.net.api.content.NoteContent;
import com.solmero.lender.net.api_v2.content.LoanDetail;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.GradeColors;
import unnamed.LoanDetailRequest;
import unnamed.NoteSellRequest;
import unnamed.ActionUtils;
import unnamed.MoneyFormatter;
import com.solmero.android.util.extra.StringUtils;
import unnamed.AppToast;

/**
 * 转让界面.
 */
public class NoteSellActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * NoteContent.
     */
    private NoteContent noteContent;

    /**
     * Note 标Id.
     */
    private long loanId;

    /**
     * 转让手续费率.
     */
    private double feeRate;

    /**
     * 最低转让价格百分比.
     */
    private double minPricePct;

    /**
     * 最大转让价格百分比.
     */
    private double maxPricePct;

    /**
     * 最低转让金额.
     */
    private double minSellAmount;

    /**
     * 最大转让金额.
     */
    private double maxSellAmount;

    /**
     * 转让金额.
     */
    private double sellAmount;

    /**
     * LoanDetail.
     */
    private LoanDetail loanDetail;

    /**
     * 标题区域的RelativeLayout.
     */
    @Res(R.id.layout_plan_icon)
    private RelativeLayout lvPlanIcon;

    /**
     * Icon的尺寸.
     */
    private int iconSize;

    /**
     * 等级字母.
     */
    @Res(R.id.tvGrade)
    private TextView txtGrade;

    /**
     * 等级数字.
     */
    @Res(R.id.tvGradeNumber)
    private TextView txtGradeNumber;

    /**
     * Note的描述.
     */
    @Res(R.id.tvPlanName)
    private TextView txtNoteDescription;

    /**
     * 金额输入框.
     */
    @Res(R.id.edtInvest)
    private MyEditText edtInvest;

    /**
     * 有效天数.
     */
    @Res(R.id.tvExpireDays)
    private TextView txtSellDays;

    /**
     * 错误提示.
     */
    @Res(R.id.txtError)
    private TextView txtError;

    /**
     * 折让金的TextView.
     */
    @Res(R.id.tvDiscount)
    private TextView txtDiscount;

    /**
     * 提交按钮.
     */
    @Res(R.id.btnSubmit)
    private Button btnSubmit;
    
    /**
     * 应计利息.
     */
    @Res(R.id.tvInterest)
    private TextView txtAccruedInterest;
    
    /**
     * 手续费.
     */
    @Res(R.id.txtFee)
    private TextView txtFeeAmount;
    
    /**
     * 手续费说明文字.
     */
    @Res(R.id.tvFeeDesc)
    private TextView txtFeeDes;
    
    /**
     * 预计实际收到.
     */
    @Res(R.id.txtActualtotal)
    private TextView txtFactReceive;

    @Override
    protected void init(Bundle savedInstanceState) {
        // 获取NoteContent
        try {
            // A missing extra leaves noteContent null, which the check further down catches; a
            // value of another type throws here instead.
            noteContent = (NoteContent) getIntent().getSerializableExtra("notecontent");
        } catch (Exception e) {
            onBackPressed();
        }
        
        // Limits typed amounts to two digits after the decimal point.
        edtInvest.setDecimalPlaces(2);
        // iconSize is the full width the discount label grows to in showDiscount and shrinks from
        // in hideDiscount.
        iconSize = (int) getResources().getDimension(R.dimen.icon_size); // icon的尺寸
        
        // Without a note there is nothing to price, so the screen closes before any line below
        // reads noteContent.
        if (noteContent == null) {
            onBackPressed();
            return;
        }
        setTitle(getString(R.string.label_sell_notes));

        // Used only to load the loan details for the grade badge; it is 0 when the extra is
        // absent.
        loanId = getIntent().getLongExtra("loanId", 0L);

        feeRate = noteContent.getFeePct();
        minPricePct = noteContent.getMinPricePct();
        maxPricePct = noteContent.getMaxPricePct();

        // The range scales the outstanding principal: a principal of 1000 with percentages 0.9 and
        // 1.0 allows prices from 900 to 1000.
        minSellAmount = noteContent.getOutstandingPrincipal() * minPricePct;
        maxSellAmount = noteContent.getOutstandingPrincipal() * maxPricePct;

        txtAccruedInterest.setText(getString(R.string.label_my_plan_back_interest, 
                MoneyFormatter.formatMoney(noteContent.getRemainingAccruedInterest())));
        txtFeeDes.setText(getString(R.string.label_transaction_fee_des, 
                MoneyFormatter.formatPercent(feeRate)));
        txtSellDays.setText(getString(R.string.in_my_plan_takeup_message, noteContent.getExpireDays()));
        
        // The field starts at the maximum price, so with a maximum of 1000 and a fee rate of 0.01
        // the two previews below show a fee of 10 and a net of 990 before any edit.
        edtInvest.setText(String.valueOf(maxSellAmount));
        edtInvest.setHint(getString(R.string.sell_hint, MoneyFormatter.formatDecimal(minSellAmount)));
        
        txtFeeAmount.setText("- " + MoneyFormatter.formatDecimal(maxSellAmount * feeRate));
        txtFactReceive.setText(MoneyFormatter.formatDecimal(maxSellAmount * (1 - feeRate)));

        // Runs on each edit; the old error is cleared first so only this pass's message remains,
        // and the return value says whether the amount is acceptable.
        edtInvest.setInputCallBack(new MyEditText.InputCallBack() {

            @Override
            public boolean callBack(Editable editable) {
                txtError.setText(null);
                return validateInput(editable);
            }
        });

        btnSubmit.setOnClickListener(this);

        showProgress(false);
        // Loads asynchronously; the grade badge and description are filled only when the response
        // arrives.
        loadLoanDetail();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_plan_base_sell;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The current text is validated again so an out-of-range amount is not sent; verification
        // starts with no id.
        if (v == btnSubmit) {
            if (validateInput(edtInvest.getText())) {
                verifyAndSell(null);
            }
        }

    }

    /**
     * 校验验证码是否要发送.
     * @param verifyId
     *            验证码的验证Id
     */
    private void verifyAndSell(String verifyId) {
        showProgress(false);
        // checkVerify gets null on the first attempt, or the code string handed over by
        // handleApiResponse; when the listener's onVerified fires, the code it receives is
        // submitted with the sale.
        new ActionUtils(this, new ActionUtils.OnVerifyListener() {

            @Override
            public void onVerified(String code) {
                submitNoteSell(code);
            }
        }).checkVerify(verifyId);
    }

    /**
     * 提交转让请求.
     * @param verifyId
     *            验证码的验证Id
     */
    private void submitNoteSell(String verifyId) {
        showProgress(false);
        // Sends the amount stored by the latest validateInput pass rather than rereading the
        // field; a successful response closes the screen.
        NoteSellRequest noteSellRequest = new NoteSellRequest(noteContent.getLoanId(),
                noteContent.getOrderId(), sellAmount, 14, verifyId);
        sendRequest(noteSellRequest, new SimpleCallBack<JSONDeserializable>(this) {

            @Override
            public void onResponse(APIResponse<? extends JSONDeserializable> response) {
                onBackPressed();
            }
        });
    }
    
    /**
     * 输入验证.
     * @param editable
     *            输入文本
     * @return 验证是否通过
     */
    private boolean validateInput(Editable editable) {
        boolean flag = false;
        // Empty text or a lone decimal point cannot be parsed, so the previews reset to dashes,
        // submit is disabled and the discount label collapses.
        if (editable == null || StringUtils.isEmpty(editable)
                || editable.toString().equals(".")) {
            txtFeeAmount.setText("--");
            txtFactReceive.setText("--");
            txtError.setText(null);
            btnSubmit.setEnabled(false);
            hideDiscount();
            return false;
        }
        // Grouping commas are stripped before parsing, so 1,000.50 becomes 1000.5.
        Double sellAmount = Double.valueOf(editable.toString().replace(",", ""));

        // Too low: the message names the minimum price percentage and the typed amount is kept,
        // but the method returns false.
        if (sellAmount.compareTo(minSellAmount) < 0) {
            txtError.setText(getString(R.string.error_sell_amount_too_low, MoneyFormatter.formatPercent(minPricePct)));
        } else if (sellAmount.compareTo(maxSellAmount) > 0) {
            sellAmount = this.maxSellAmount;
            int selectionStart = edtInvest.getEditText().getSelectionEnd();
            int preLen = edtInvest.getEditText().length();
            edtInvest.getEditText().setText(String.valueOf(sellAmount));
            // Keeps the cursor in place across the rewrite. Typing 1200 with a maximum of 1000
            // leaves the cursor at 4 of 4 characters; the new text 1000.0 has 6, so 4 - (4 - 6) =
            // 6 puts it at the end. Math.max keeps the position from going negative.
            int len = Math.max(0, selectionStart - (preLen - edtInvest.getEditText().length()));
            edtInvest.getEditText().setSelection(len);
            txtError.setText(getString(R.string.error_sell_amount_too_high));
        } else {
            flag = true;
        }
        // Stores the possibly clamped amount for submitNoteSell; an amount below the minimum is
        // stored too.
        this.sellAmount = sellAmount;

        updateDiscount(sellAmount);
        // Preview for 950 at a fee rate of 0.01: a fee of 9.5 and a net of 940.5.
        txtFeeAmount.setText("- " + MoneyFormatter.formatDecimal(sellAmount * feeRate));
        txtFactReceive.setText(MoneyFormatter.formatDecimal(sellAmount * (1 - feeRate)));
        // The button is enabled on every parsed amount, so submit is gated by the return value in
        // onClick.
        btnSubmit.setEnabled(true);
        return flag;
    }
    
    /**
     * 更新折让金.
     * @param sellAmount
     *            当前转让的金额
     */
    private void updateDiscount(Double sellAmount) {
        // The discount is how far the price sits below the maximum, so a maximum of 1000 and a
        // price of 950 give 50. At the maximum, the label collapses and is cleared.
        if (sellAmount.compareTo(maxSellAmount) < 0) {
            double discount = maxSellAmount - sellAmount;
            txtDiscount.setText(getString(R.string.sell_discount, MoneyFormatter.formatMoney(discount)));
            txtDiscount.setVisibility(View.VISIBLE);
            showDiscount();
        } else {
            hideDiscount();
            txtDiscount.setText(null);
        }
    }

    /**
     * Records whether the label is shown, so the per-keystroke calls start a width animation only
     * when the state changes.
     */
    private boolean discountShown = false;
    /**
     * 显示折让金.
     */
    public void showDiscount() {
        if (!discountShown) {
            
            discountShown = true;
            // Runs from 0 to 100 over 500 ms, scaled to iconSize; at 50 the label is half an icon
            // wide.
            ValueAnimator va = ValueAnimator.ofInt(0, 100);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int v = (Integer) animation.getAnimatedValue();
                    txtDiscount.setWidth(iconSize * v / 100);
                }
            });
            va.setDuration(500L);
            va.start();
        }
    }

    /**
     * 隐藏折让金.
     */
    public void hideDiscount() {
        if (discountShown) {
            
            discountShown = false;
            // The same 0 to 100 run is inverted as 100 - v, so the width shrinks from iconSize to
            // 0.
            ValueAnimator va = ValueAnimator.ofInt(0, 100);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int v = (Integer) animation.getAnimatedValue();
                    txtDiscount.setWidth(iconSize * (100 - v) / 100);
                }
            });
            va.setDuration(500L);
            va.start();
        }
    }

    /**
     * 加载Note标的信息.
     */
    private void loadLoanDetail() {
        sendRequest(new LoanDetailRequest(loanId), new SimpleCallBack<LoanDetail>(this) {
            @Override
            public void onResponse(APIResponse<? extends LoanDetail> response) {
                loanDetail = response.getResultData();
                updateGradeView();
            }
        });
    }

    /**
     * 更新等级View.
     */
    private void updateGradeView() {
        // Runs only after loadLoanDetail has stored loanDetail.
        LoanDetail.LoanInfo loanInfo = loanDetail.getLoanInfo();

        try {
            // The grade splits into letter and digit, so A1 gives A and 1. A shorter or null grade
            // throws and is only logged, leaving whatever was already set.
            char[] chars = loanInfo.getGrade().toCharArray();
            txtGrade.setText(String.valueOf(chars[0]));
            txtGradeNumber.setText(String.valueOf(chars[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loans of sub type CHANNEL show their title; any other sub type shows its purpose text.
        if ("CHANNEL".equalsIgnoreCase(loanInfo.getSubType())) {
            txtNoteDescription.setText(loanInfo.getTitle());
        } else {
            txtNoteDescription.setText(loanInfo.getPurposeText());
        }

        // 背景颜色
        GradientDrawable background = (GradientDrawable) lvPlanIcon.getBackground();
        // The icon background is cast to GradientDrawable, so the layout must give it a shape
        // background; its fill color comes from the grade.
        background.setColor(getResources().getColor(GradeColors.getColorRes(loanInfo.getGrade())));
        lvPlanIcon.setBackgroundDrawable(background);
        
    }

    @Override
    protected boolean handleApiResponse(APIResponse<? extends JSONDeserializable> response) {
        // 处理二次验证的跳转.
        if (response != null && "api/v2/user/loans/{loanId}/notes/{orderId}".equals(response.getParser().getPath())
                && getString(R.string.APISRC008_ERRORID).equals(response.getErrorMessage())) {
            hideProgress(true);
            AppToast.show(this, R.string.two_auth_success);
            setResult(REQUEST_TWICE);
            onBackPressed();
            // Returning true marks the response as handled, so the base class does not process it.
            return true;
        }
        if (response != null && response.getParser().getPath().equals("api/v2/user/loans/{loanId}/notes/{lpId}/sell")) {
            String codeString = response.getCodeString();

            // A verification code on the sell path restarts verifyAndSell with that code, so the
            // sale is resubmitted once it is verified.
            if (ActionUtils.isVerifyCode(codeString)) {
                hideProgress(true);
                verifyAndSell(codeString);
                return true;
            }
        }
        // Every other response falls through to the base class handling.
        return super.handleApiResponse(response);
    }
}
