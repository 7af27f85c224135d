/*
 * Shows the summary of a monthly deduction plan built from the host activity's intent extras. It
 * asks the server for a preview, whose callback fills in the first deduction day and may load an
 * agreement page into the web view. The confirm button can only be enabled after the agreement
 * layout is shown and the scroll root reaches its end, checked on each move and again through a
 * delayed handler message after release. Request callbacks, the web view client and the handler
 * reach private state through the static methods at the end. Confirming either signs the agreement
 * or submits the plan, and showResult opens the result screen and closes the host.
 */
package com.solmero.lender.ui.termlyplan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.ui.termlyplan.TermlyPlanResultActivity;
import com.solmero.lender.ui.termlyplan.TermlyRegularBindActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AgreementSignCallback;
import unnamed.AgreementSignRequest;
import unnamed.AgreementWebViewClient;
import unnamed.AppInfo;
import unnamed.ConfirmFragmentHandler;
import unnamed.ConfirmPlanCallback;
import unnamed.ConfirmPlanRequest;
import unnamed.MoneyFormatter;
import unnamed.PlanPreviewCallback;
import unnamed.PlanPreviewRequest;

/**
 * 定期计划确认
 */
public class TermlyPlanConfirmFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * amount, day and bankName are read once from the intent and passed unchanged into the preview
     * request, the confirm request and the result screen's extras.
     */
    private double amount;
    private int day;
    private String bankName;

    @Res(R.id.termly_confirm_plan_nextstep_btn)
    private Button btnConfirm;

    @Res(R.id.termly_plan_rule_amount_text)
    private TextView txtTermlyAmount;

    @Res(R.id.termly_plan_rule_date_text)
    private TextView txtTermlyRuleDate;

    @Res(R.id.termly_plan_rule_firstday_text)
    private TextView txtTermlyRuleFirstDay;

    @Res(R.id.termly_plan_bounded_bank_name)
    private TextView txtTermlyBankName;

    @Res(R.id.termly_plan_bounded_bank_icon)
    private ImageView imgBoundedCardIcon;

    @Res(R.id.plan_confrim_content_sroll_view)
    private View layoutScrollRoot;

    @Res(R.id.termly_plan_agreement_layout)
    private View layoutPlanAgreement;

    @Res(R.id.termly_plan_agreement_web)
    private WebView webView;
    /**
     * Mirrors the confirm button's enabled state; updateConfirmButton is its only writer, and
     * onTouch stops posting delayed checks once it is true.
     */
    private boolean agreementChecked = false;
    private int savedScrollY = -1;
    private int delayMessageWhat = 10001;
    private int delayMillis = 50;

    /**
     * Milliseconds of the previewed first deduction day; it stays 0 when the preview gives no date
     * or one that does not parse.
     */
    private long firstDay;
    private long loanId;

    /**
     * Receives the delayed message posted from onTouch on finger release.
     */
    Handler handler = new ConfirmFragmentHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.termly_plan_confirm_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loanId = getBaseActivity().getIntent().getLongExtra("loanId", 0L);
        amount = getBaseActivity().getIntent().getDoubleExtra("amount", 0.0);
        // Missing extras fall back to day 1 and loanId 0.
        day = getBaseActivity().getIntent().getIntExtra("date", 1);
        bankName = getBaseActivity().getIntent().getStringExtra("bank");

        // Hidden until showPreview receives an agreement URL; updateConfirmButton refuses to
        // enable while it is hidden.
        layoutPlanAgreement.setVisibility(View.GONE);
        requestPlanPreview();//获取计算出来的首扣日
        // 设置协议相关内容
        txtTermlyAmount.setText(MoneyFormatter.format(amount));
        txtTermlyRuleDate.setText(getString(R.string.termly_plan_rule_date, day));
        txtTermlyRuleFirstDay.setVisibility(View.GONE);
        // The null check matches the one in showPreview, so a layout without the web view skips
        // all agreement setup.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(true);
            String ua = webView.getSettings().getUserAgentString();
            String newUA = ua + "Android/" + AppInfo.getOsVersion() + " " + "SampleLenderAndroid/" + AppInfo.getAppVersion(getBaseActivity())
                    + " " + "ClientType/" + AppInfo.getClientType() + " " + "ChannelId/" + AppInfo.getChannelId();
            webView.getSettings().setUserAgentString(newUA);

            webView.setWebViewClient(new AgreementWebViewClient(this));
        }
        // With no bank extra the bank row keeps its layout defaults.
        if (bankName != null) {
            txtTermlyBankName.setText(bankName);
            TermlyRegularBindActivity.setImageByName(imgBoundedCardIcon, bankName);
        }

        setTitle((CharSequence) getString(R.string.termly_confirm_title));

        // 设置listener
        layoutScrollRoot.setOnTouchListener(this);
        btnConfirm.setOnClickListener(this);
    }

    // 预览该计划生成的第一笔付款时间
    private void requestPlanPreview() {
        getBaseActivity().showLoading();
        sendRequest(new PlanPreviewRequest(amount, day), new PlanPreviewCallback(this));
    }

    // 调用签协议接口
    private void signAgreement(int agreementId) {
        getBaseActivity().showLoading();
        sendRequest(new AgreementSignRequest("" + agreementId), new AgreementSignCallback(this));
    }

    private void updateConfirmButton(boolean enabled) {
        // Enabling is refused while the agreement is hidden, and a call that would not change
        // agreementChecked returns early; disabling is never blocked by the first guard. Example:
        // agreement visible, agreementChecked false, enabled true, so the button is enabled.
        if ((enabled && layoutPlanAgreement.getVisibility() != View.VISIBLE) || (agreementChecked == enabled)) return;
        agreementChecked = enabled;
        btnConfirm.setEnabled(enabled);
    }

    private boolean isScrolledToBottom(View view) {
        ViewGroup scrollView = (ViewGroup) view;
        View contentView = scrollView.getChildAt(0);
        int viewHeight = contentView.getMeasuredHeight();
        // Compares the first child's measured height with the visible bottom edge. Example:
        // content 2000, view 800, scrollY 1200 gives 2000 <= 2000, so it counts as the bottom.
        return viewHeight <= view.getHeight() + view.getScrollY();
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            EventsUtils.trackEvent("QRJH_QR_" + loanId);
            // 如果是已绑定银行页面过来的
            if (getBaseActivity().getClass().getName().contains("TermlyRegularBindActivity")) {
                TermlyRegularBindActivity rebindActivity = (TermlyRegularBindActivity) getBaseActivity();
                if (rebindActivity.getCurrentUrl() != null && rebindActivity.getCurrentUrl().contains("TermlyPlanManageActivity")) {
                    // agreementId is -1 when the intent carries no such extra.
                    signAgreement(getBaseActivity().getIntent().getIntExtra("agreementId", -1));
                    return;
                }
            }
            submitPlan();
        }
    }

    private void launchResultActivity() {
        Intent planResultIntent = new Intent(getBaseActivity(), TermlyPlanResultActivity.class);
        planResultIntent.putExtra("amount", amount);
        planResultIntent.putExtra("date", day);
        planResultIntent.putExtra("bank", bankName);
        planResultIntent.putExtra("firstDay", firstDay);
        planResultIntent.putExtra("loanId", loanId);
        startActivity(planResultIntent);
    }

    private void submitPlan() {
        getBaseActivity().showLoading();
        sendRequest(new ConfirmPlanRequest(loanId, amount, day, 0), new ConfirmPlanCallback(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                savedScrollY = layoutScrollRoot.getScrollY();
                // While unconfirmed, the bottom check is deferred by delayMillis through the
                // handler instead of being made at release time.
                if (!agreementChecked) {
                    Message message = handler.obtainMessage(delayMessageWhat);
                    handler.sendMessageDelayed(message, delayMillis);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Move events can only enable the button; nothing here disables it.
                boolean isToBottom = isScrolledToBottom(v);
                if (isToBottom) {
                    updateConfirmButton(true);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles it and scrolls.
        return false;
    }

    // Static accessors for the request callbacks, the agreement page and the scroll handler.

    /** The plan previewed: its first deduction day and its agreement, which must be read to the end. */
    public static void showPreview(TermlyPlanConfirmFragment fragment, String firstDeductDate, String agreementUrl) {
        // Hides the loading indicator shown by requestPlanPreview.
        fragment.getBaseActivity().hideLoading();
        if (firstDeductDate != null) {
            fragment.txtTermlyRuleFirstDay.setVisibility(View.VISIBLE);
            fragment.txtTermlyRuleFirstDay.setText(fragment.getString(R.string.auto_invest_rule_first_day, firstDeductDate));
            try {
                // Parsed as midnight in the device's default time zone and passed to the result
                // screen as firstDay.
                fragment.firstDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(firstDeductDate).getTime();
            } catch (ParseException e) {
                // Not a date: the result screen keeps its own first-day text.
            }
        }
        // Both are needed; without an agreement URL the layout stays hidden and the confirm button
        // cannot be enabled by scrolling.
        if (agreementUrl != null && fragment.webView != null) {
            fragment.layoutPlanAgreement.setVisibility(View.VISIBLE);
            fragment.webView.loadUrl(agreementUrl);
        }
    }

    /** Enables confirming once the agreement has been scrolled to its end. */
    public static void checkScrolledToBottom(TermlyPlanConfirmFragment fragment) {
        // The view null check covers a delayed message that arrives after the fragment's view is
        // gone.
        if (fragment.getView() != null && fragment.isScrolledToBottom(fragment.layoutScrollRoot)) {
            fragment.updateConfirmButton(true);
        }
    }

    /** The plan was set up: the result is shown in place of the binding. */
    public static void showResult(TermlyPlanConfirmFragment fragment) {
        fragment.getBaseActivity().hideLoading();
        fragment.launchResultActivity();
        // RESULT_OK is set on the host before finish so its caller sees the plan as set up.
        fragment.getBaseActivity().setResult(android.app.Activity.RESULT_OK);
        fragment.getBaseActivity().finish();
    }
}
