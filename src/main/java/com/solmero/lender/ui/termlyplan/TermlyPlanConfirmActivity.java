/*
 * Shows the screen where the user reviews and confirms a monthly repayment plan for a loan.
 * Amount, repayment day and bank come from the intent. A preview request supplies the plan id, the
 * first deduction date and an agreement URL, which loads into a WebView, and the agreement section
 * appears once that page finishes. The confirm button is enabled only through setAgreementChecked,
 * after the scroll area reaches the bottom while the agreement is visible. That is tested on each
 * move and, after a lift, by a handler polling the scroll position until it stops. Confirming
 * creates the plan and, on success, replaces this screen with the result screen carrying the same
 * values.
 */
package com.solmero.lender.ui.termlyplan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api_v2.content.TermlyPlanPreview;

import unnamed.CreatePlanRequest;
import unnamed.DeviceInfo;
import unnamed.MoneyFormat;
import unnamed.PlanPreviewRequest;
import unnamed.TrackPage;

@TrackPage(pageName = "DTT_QRJH")
public class TermlyPlanConfirmActivity extends BaseFragmentActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * 确定按钮.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.btn_confirm)
    private Button btnConfirm;

    /**
     * 滚动布局.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.layout_scroll_root)
    private View layoutScrollRoot;

    /**
     * 用户协议布局.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.layout_plan_agreement)
    private View layoutPlanAgreement;

    /**
     * 用户协议web加载.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.web_view)
    private WebView webView;

    /**
     * 扣款期次文本框.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.txt_termly_deduct_date)
    private TextView txtTermlyRuleDate;

    /**
     * 还款日的第一期计划状态.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.txt_termly_due_date)
    private TextView txtTermlyRuleFirstDay;

    /**
     * 扣款金额.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.txt_termly_deduct_amount)
    private TextView txtTermlyAmount;

    /**
     * 扣款银行.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.txt_termly_deduct_bank_name)
    private TextView txtTermlyBankName;

    /**
     * 扣款银行图标.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.img_bounded_bank_icon)
    private ImageView imgBoundedCardIcon;


    /**
     * Only ever set to true in this code, so once confirm is enabled it stays enabled.
     */
    private boolean agreementChecked = false;

    private long loanId;

    /**
     * 计划Id.
     */
    private long planId;

    private double amount;

    private int repaymentDay;

    private String bankName;

    /**
     * -1 until the first lift; the poller compares against it to tell whether scrolling has
     * stopped.
     */
    private int lastScrollY = -1;

    /**
     * Message code the scroll poller listens for; it ignores other codes.
     */
    private int scrollCheckMessage = 10001;

    private int scrollDelayMillis = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.term_plan_confirm;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        loanId = getIntent().getLongExtra("loanId", 0);
        amount = getIntent().getDoubleExtra("amount", 0d);
        // Missing extras give an amount of 0 and repayment day 1.
        repaymentDay = getIntent().getIntExtra("date", 1);
        bankName = getIntent().getStringExtra("bank");

        // Stays hidden until the agreement page finishes loading, and that visibility gates
        // setAgreementChecked.
        layoutPlanAgreement.setVisibility(View.GONE);
        loadPlanPreview();

        txtTermlyAmount.setText(MoneyFormat.format(amount));
        txtTermlyRuleDate.setText(getString(
                R.string.term_settings_deduct_date,
                repaymentDay));

        // Hidden until the preview supplies the first deduction date.
        txtTermlyRuleFirstDay.setVisibility(View.GONE);

        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(true);
            // Appends device and app tags to the WebView's default user agent.
            String userAgent = webView.getSettings().getUserAgentString()
                    + "Android/" + DeviceInfo.getOsVersion()
                    + " SolmeroLenderAndroid/" + DeviceInfo.getAppVersion(this)
                    + " ClientType/" + DeviceInfo.getClientType()
                    + " ChannelId/" + DeviceInfo.getChannelId();
            webView.getSettings().setUserAgentString(userAgent);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Revealing the agreement here is what first allows scrolling to the bottom to
                    // enable confirm.
                    layoutPlanAgreement.setVisibility(View.VISIBLE);
                }
            });
        }

        if (bankName != null) {
            txtTermlyBankName.setText(bankName);
            TermlyPlanBindingActivity.showBankIcon(imgBoundedCardIcon, bankName);
        }

        setTitle(getString(R.string.term_confirm_repay_plan));

        layoutScrollRoot.setOnTouchListener(this);
    }

    /**
     * 加载还款计划.
     */
    private void loadPlanPreview() {
        showLoading();
        sendRequest(new PlanPreviewRequest(amount, repaymentDay), new APIResponseHandler<TermlyPlanPreview>() {

            @Override
            protected void onSuccess(TermlyPlanPreview content) {
                // Kept for the result screen; it stays 0 if the preview request fails.
                planId = content.getPlanId();

                txtTermlyRuleFirstDay.setVisibility(View.VISIBLE);
                txtTermlyRuleFirstDay.setText(content.getFirstDeductDate());
                if (webView != null) {
                    webView.loadUrl(content.getAgreementUrl());
                }
            }
        });
    }

    /**
     * 提交计划设置.
     */
    private void submitPlan() {
        showLoading();
        sendRequest(new CreatePlanRequest(loanId, amount, repaymentDay, 0), new APIResponseHandler<JSONDeserializable>() {

            @Override
            protected void onSuccess(JSONDeserializable content) {
                Intent intent = new Intent(TermlyPlanConfirmActivity.this, TermlyPlanResultActivity.class);
                intent.putExtra("loanId", loanId);
                intent.putExtra("amount", amount);
                intent.putExtra("date", repaymentDay);
                intent.putExtra("bank", bankName);
                intent.putExtra("planId", planId);
                // Finishing before starting removes this screen, so back from the result does not
                // return here.
                finish();
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            EventsUtils.onEvent("QRJH_QR_" + loanId);
            submitPlan();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the scroll view still handle the touch and scroll normally.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isScrolledToBottom(v)) {
                    setAgreementChecked(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a lift the content may keep flinging, so the position is recorded and
                // polling starts.
                lastScrollY = layoutScrollRoot.getScrollY();
                if (!agreementChecked) {
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollCheckMessage), scrollDelayMillis);
                }
                break;
        }
        return false;

    }

    /**
     * 抬手后持续检查滚动是否停止在底部.
     */
    Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != scrollCheckMessage) {
                return;
            }

            int scrollY = layoutScrollRoot.getScrollY();
            // An unchanged position since the last check means scrolling stopped; the bottom is
            // tested once and polling ends, even if not at the bottom, until the next lift.
            if (lastScrollY == scrollY) {
                if (isScrolledToBottom(layoutScrollRoot)) {
                    setAgreementChecked(true);
                }
            } else {
                // Still moving, so it records the new position and checks again after
                // scrollDelayMillis.
                lastScrollY = scrollY;
                sendMessageDelayed(obtainMessage(scrollCheckMessage), scrollDelayMillis);
            }

        }
    };

    private boolean isScrolledToBottom(View scrollView) {
        // Compares the first child's height with the visible height plus scroll; e.g. a child of
        // 1200, a view of 800 and a scroll of 400 gives 1200 <= 1200, so it is at the bottom.
        int topMargin = ((ViewGroup) scrollView).getChildAt(0).getMeasuredHeight();
        return topMargin <= scrollView.getHeight() + scrollView.getScrollY();
    }

    /**
     * 设置协议的勾选.
     *
     * @param isChecked 是否选择
     */
    private void setAgreementChecked(boolean isChecked) {
        // Ignores reaching the bottom before the agreement is visible, so scrolling early does not
        // enable confirm.
        if (isChecked && layoutPlanAgreement.getVisibility() != View.VISIBLE) {
            return;
        }

        if (agreementChecked == isChecked) {
            return;
        }
        agreementChecked = isChecked;
        btnConfirm.setEnabled(isChecked);
    }
}
