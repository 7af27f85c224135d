/*
 * Screen where the user enters an amount and buys into a lending plan. initData reads the loan id,
 * coupon id, referral and UTM extras from the launching intent. It then starts requests for the
 * plan, and for either the coupon detail or the interest deduct type, and onResume reloads the
 * cash balance each time. The callback and listener classes built with this activity write their
 * results back through the public setters and show methods. validateAmount checks the typed amount
 * against the plan and coupon limits, and refreshPayment recomputes how much must be paid beyond
 * the balance. The purchase itself goes through a BuyHelper, which also gets first look at API
 * responses and activity results.
 */
package com.solmero.lender.ui.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.AgreementViewStyleHelper;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api.content.CashBalanceContent;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail.PlanType;
import com.solmero.lender.net.api_v2.content.CouponContent.Coupon;
import com.solmero.lender.net.api_v2.content.CouponContent.Coupon.CouponType;
import com.solmero.lender.ui.account.payment.RechargeResultActivity;
import com.solmero.lender.ui.widget.CheckBoxWithProtocolView;

import unnamed.LoginStatus;
import unnamed.RequestCodes;
import unnamed.AnalyticsTracker;
import unnamed.PlanDetailRequest;
import unnamed.InvestRequest;
import unnamed.BalanceRequest;
import unnamed.CouponDetailRequest;
import unnamed.AssetsRequest;
import unnamed.ActionUtils;
import unnamed.BuyHelper;
import unnamed.PlanDetailCallback;
import unnamed.BuyButtonClickListener;
import unnamed.RightLabelClickListener;
import unnamed.UseBalanceCheckedListener;
import unnamed.AgreementCheckListener;
import unnamed.KeyboardBackListener;
import unnamed.ActionCallback;
import unnamed.InvestResponseCallback;
import unnamed.CheckBeforeInvestCallback;
import unnamed.VirtualLoanCallback;
import unnamed.BalanceCallback;
import unnamed.InterestDeductTypeCallback;
import unnamed.InterestDeductTypeRequest;
import unnamed.CouponDetailCallback;
import unnamed.CouponClickListener;
import unnamed.AmountFocusListener;
import unnamed.AmountTouchListener;
import unnamed.AmountTextWatcher;
import unnamed.PageTrack;
import unnamed.AppInfo;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.ApiRequest2;

/**
 * 购买计划页面
 */
@PageTrack(value = "TZ")
public class InvestmentActivity extends BaseFragmentActivity {

    /**
     * Drawn once per process from RequestCodes; onActivityResult matches requestCode to tell a
     * coupon picker result apart from other results.
     */
    private static int requestCode = RequestCodes.next();
    private static int rechargeRequestCode = RequestCodes.next();

    @Res(R.id.et_invest_input_amount)
    private com.solmero.android.widgets.MyEditText edtAmount;
    @Res(R.id.tv_invest_open_amount_value)
    private TextView tvOpenAmount1;
    @Res(R.id.tv_invest_rate_value)
    private TextView tvRate;
    @Res(R.id.btn_invest_buy)
    private Button btnInvest;
    @Res(R.id.tv_invest_info_warming)
    private TextView tvInvestAmtWarming;
    @Res(R.id.layout_invest_coupon)
    private View layoutCoupon;
    @Res(R.id.tv_invest_coupon_value)
    private TextView tvCoupon;
    @Res(R.id.tv_use_account_balance_content)
    private CheckBox cbUseBalance;
    @Res(R.id.tv_balance)
    private TextView txtUseableBalance;
    @Res(R.id.tv_invest_can_buy)
    private TextView tvShouldPay;

    @Res(R.id.checkbox_protocol)
    private CheckBoxWithProtocolView checkBoxWithProtocol;

    /**
     * Null until setPlan is called; validateAmount refuses any amount while it is null, and the
     * result dialog then uses an empty plan name.
     */
    private PlanDetail plan;
    /**
     * Null until setCashBalance is called; while null, refreshPayment shows zeros and
     * validateAmount returns false.
     */
    private CashBalanceContent cashBalance;
    // 选中的优惠券
    private Coupon coupon;
    /**
     * Taken from the intent, -1 when the extra is missing; the same id is sent as both the plan
     * and the virtual loan id.
     */
    private long loanId;
    // 可用优惠券个数
    private int availableCouponCount = 0;
    /**
     * Holds the last amount that passed validateAmount, not the raw field text; doInvest,
     * sendInvestRequest and the result dialog all read this value.
     */
    private double investAmount;
    private long disperseLoanAmount;
    private long planId;

    /**
     * Created in initData and released and nulled in onDestroy; onActivityResult checks it for
     * null before using it.
     */
    private BuyHelper investManager;
    /**
     * Coupon id from the intent; when it is non-empty, initData loads the coupon detail instead of
     * the interest deduct type.
     */
    private String couponId = null;
    /**
     * The referral and UTM values come from intent extras, and initData turns null extras into
     * empty strings before they reach InvestRequest and BuyHelper.
     */
    private String referralKey = "";
    private String utmSource = "";
    private String utmMedium = "";
    private String utmCampaign = "";
    /**
     * Read from the intent; when it is true, loadPlanDetail skips the plan detail request.
     */
    private boolean canInvest = false;
    private KeyboardHelper keyboardHelper;

    /**
     * Hands the plan to BuyHelper and fills the title, rate, open amount and input hint; it does
     * not assign the plan field, which callers set through setPlan.
     */
    public void showPlanDetail(PlanDetail plan) {
        investManager.setPlan(plan);
        setTitle(plan.getName());
        String rateText;
        // A rate range is shown only when both limits are non-zero, for example down 8 and up 10
        // shown as the two formatted rates joined by a dash; otherwise the single intRate is
        // shown.
        if(plan.getInterestDownLimit() != 0 && plan.getInterestUpLimit() != 0) {
            rateText = MoneyFormatter.formatRate(plan.getInterestDownLimit()) + "-" + MoneyFormatter.formatRate(plan.getInterestUpLimit());
        } else {
            rateText = MoneyFormatter.formatRate(plan.getIntRate());
        }
        tvRate.setText(rateText);
        tvOpenAmount1.setText(MoneyFormatter.formatAmount(plan.getOpenAmount()));
        String hint = getString(R.string.ui_invest_minimum, MoneyFormatter.formatPlainAmount((double) plan.getMinInvestAmount()));
        // For new beginner plans, the extra hint text is appended after the minimum amount,
        // matched by comparing the plan type string to the enum's name.
        if(plan.getPlanType() != null
                && (plan.getPlanType().equals(PlanType.NEW_BEGINNER.getName()))) {
            hint += getString(R.string.isNewPlan);
        }
        edtAmount.setHint(hint);
        disperseLoanAmount = plan.getDisperseLoanAmount();
    }

    /**
     * Sets the coupon both here and in BuyHelper; with null it shows the no coupon label using
     * availableCouponCount, so that count should be set first.
     */
    public void showCoupon(Coupon coupon) {
        this.coupon = coupon;
        investManager.setCoupon(coupon);
        if (coupon != null) {
            String couponLimit;
            // Deduct coupons show their minimum investment and deduct amount; other coupon types
            // show "+rate%/period day/low-high amount range".
            if (coupon.getType() == CouponType.DEDUCT_COUPON) {
                couponLimit = getString(R.string.ui_invest_coupon_deduct_warm,
                        MoneyFormatter.formatCouponAmount(coupon.getInvestMinimumAmount()),
                        MoneyFormatter.formatCouponAmount(coupon.getDeductAmount()));
            } else {
                StringBuffer buffer = new StringBuffer("+");
                buffer.append(MoneyFormatter.formatRate(coupon.getRate()))
                        .append("%/")
                        .append(getString(R.string.ui_invest_period_day, coupon.getPeriod()))
                        .append("/")
                        .append(getString(R.string.ui_invest_coupon_amount_range,
                                MoneyFormatter.formatPlainAmount(coupon.getFloatAmountLowBoundary()),
                                MoneyFormatter.formatPlainAmount(coupon.getFloatAmountHighBoundary()))
                        )
                ;
                couponLimit = buffer.toString();


            }
            tvCoupon.setText(couponLimit);
        } else {
            tvCoupon.setText(getString(
                    R.string.ui_invest_no_coupon_label,
                    availableCouponCount
                    )
            );
        }
    }

    /**
     * Fetches the user's assets first, and CheckBeforeInvestCallback continues the flow using the
     * password and amount it was given.
     */
    public void checkBeforeInvest(String bizPassword, double amountStr) {
        sendRequest(new AssetsRequest(), new CheckBeforeInvestCallback(this, bizPassword, amountStr));
    }

    /**
     * Example: input 1000 with a deduct coupon (minimum 500, deduct 20) gives 980 to pay. With the
     * balance box checked and a balance of 300, it shows 680 to pay and 300 used; with a balance
     * of 1200, it shows 0.00 to pay and 980 used. With the box unchecked, it shows 980 and 0 used.
     */
    public void refreshPayment(final CharSequence investAmountStr) {

        // Without balance data, both labels show zero, whatever the input.
        if(cashBalance == null) {
            tvShouldPay.setText("0.00");
            txtUseableBalance.setText(Html.fromHtml(getString(R.string.ui_invest_balance_status_hint, 0D, 0D)));
        } else if(TextUtils.isEmpty(investAmountStr)) {
            tvShouldPay.setText("0.00");
            txtUseableBalance.setText(Html.fromHtml(getString(R.string.ui_invest_balance_status_hint, 0D, cashBalance.getCashBalance())));
        } else {
            double userBalance = cashBalance.getCashBalance();
            try {
                // 需要支付的费用数据,默认设为金额
                double invest = Double.parseDouble(investAmountStr.toString());
                // The deduction applies only once the amount reaches the coupon minimum; an input
                // of 400 with a minimum of 500 stays 400.
                if (coupon != null && coupon.getType() == CouponType.DEDUCT_COUPON) {
                    if (invest >= coupon.getInvestMinimumAmount()) {
                        invest = invest - coupon.getDeductAmount();
                    }
                }
                if (cbUseBalance.isChecked()) {
                    tvShouldPay.setText(userBalance >= invest ? "0.00" : MoneyFormatter.formatDecimal(invest - userBalance));
                    txtUseableBalance.setText(Html.fromHtml(getString(R.string.ui_invest_balance_status_hint, userBalance >= invest ? invest : userBalance, userBalance)));
                } else {
                    tvShouldPay.setText(MoneyFormatter.formatDecimal(invest));
                    txtUseableBalance.setText(Html.fromHtml(getString(R.string.ui_invest_balance_status_hint, 0f, userBalance)));
                }
            } catch (Exception e) {
                tvShouldPay.setText("0.00");
                txtUseableBalance.setText(Html.fromHtml(getString(R.string.ui_invest_balance_status_hint, 0f, userBalance)));
                Logger.error(e);
            }
        }
    }

    /**
     * The title uses the plan's simple name, falls back to the full name and then to an empty
     * string; ActionUtils decides from the code what is shown.
     */
    private void showInvestResultDialog(final String code) {
        showLoading(false);
        ActionUtils helper = new ActionUtils(this, new ActionCallback(this));
        String pName = "";
        if (plan == null) {
            pName = "";
        } else if (!TextUtils.isEmpty(plan.getSimpleName())) {
            pName = plan.getSimpleName();
        } else if (!TextUtils.isEmpty(plan.getName())) {
            pName = plan.getName();
        }
        helper.setTitle(getString(R.string.ui_invest_success_title, pName));
        helper.setAmount(MoneyFormatter.formatInvestAmount(investAmount));
        helper.handle(code);
    }

    /**
     * investAmount must already be validated; the coupon id is added only when a coupon is
     * selected, otherwise the request is built without it.
     */
    public void sendInvestRequest(String bizPassword) {
        showLoading(false);
        InvestRequest request;
        if (coupon != null) {
            request = new InvestRequest(loanId, investAmount, bizPassword,
                    coupon.getCouponId(), referralKey, utmSource, utmMedium, utmCampaign);
        } else {
            request = new InvestRequest(loanId, investAmount, bizPassword, referralKey, utmSource, utmMedium, utmCampaign);
        }
        sendRequest(request, new InvestResponseCallback(this));
    }

    /**
     * Skipped when the intent set canInvest to true.
     */
    private void loadPlanDetail() {
        if (!canInvest) {
            showLoadingView();
            sendRequest(new PlanDetailRequest(loanId), new PlanDetailCallback(this));
        }
    }

    /**
     * 检查借款信息并加载.
     */
    private void checkLoanAndPlan(){
        // A missing extra gives -1, so any non-positive loan id leaves the page.
        if(loanId < 0 || loanId == 0) {
            onBackPressed();
        }
        // When no plan is known yet, the loan is loaded as a virtual loan.
        if(plan == null) {
            loadVirtualLoan();
        }
    }

    /**
     * Uses the same plan detail request, adds the virtualLoanId and showHidden parameters, and
     * hands the result to a different callback than loadPlanDetail.
     */
    private void loadVirtualLoan() {
        showLoading(false);
        ApiRequest2 request = new PlanDetailRequest(loanId);
        request.addParam("virtualLoanId", loanId);
        request.addParam("showHidden", true);
        sendRequest(request, new VirtualLoanCallback(this));
    }

    private void loadAccountInfo() {
        showLoading(false);
        sendRequest(new BalanceRequest(), new BalanceCallback(this));
    }

    /**
     * 利息扣减方式
     */
    private void loadInterestDeductType() {
        showLoading(false);
        // Asks for this loan's value under the INTEREST_DEDUCT_TYPE key.
        sendRequest(new InterestDeductTypeRequest(loanId, "INTEREST_DEDUCT_TYPE"), new InterestDeductTypeCallback(this));
    }

    private void loadCouponDetail() {
        showLoading(false);
        sendRequest(new CouponDetailRequest(loanId, couponId), new CouponDetailCallback(this));
    }

    /**
     * Each listener is built with this activity and reaches the page state through its public
     * getters and methods.
     */
    private void bindListeners() {
        layoutCoupon.setOnClickListener(new CouponClickListener(this));
        edtAmount.getEditText().setOnFocusChangeListener(new AmountFocusListener(this));
        edtAmount.getEditText().setOnTouchListener(new AmountTouchListener(this));
        edtAmount.getEditText().addTextChangedListener(new AmountTextWatcher(this));
        btnInvest.setOnClickListener(new BuyButtonClickListener(this));
        edtAmount.setRightLabelClickListener(new RightLabelClickListener(this));
        //是否使用余额购买
        cbUseBalance.setOnCheckedChangeListener(new UseBalanceCheckedListener(this));
        checkBoxWithProtocol.setCheckBoxListener(new AgreementCheckListener(this));
        keyboardHelper.setOnDismissListener(new KeyboardBackListener(this));
    }

    /**
     * 自动勾选同意协议.
     */
    public void autoCheckAgreement() {
        // Checks the agreement only when it is unchecked, the amount field is non-empty and the
        // user is logged in; it never unchecks it.
        if (!checkBoxWithProtocol.isChecked() && !TextUtils.isEmpty(edtAmount.getText().toString()) && LoginStatus.getInstance().isLoggedIn()) {
            checkBoxWithProtocol.check();
        }
    }

    /**
     * Returns true only when the text parses, the plan and balance are loaded, the amount is
     * within the plan maximum and the coupon bounds, and it is non-zero. Only on success does it
     * store the amount in investAmount; a failure keeps the previous value.
     */
    public boolean validateAmount() {
        boolean flag = false;
        // An empty field clears the warning and returns false without tracking an error.
        if (TextUtils.isEmpty(edtAmount.getText().toString())) {
          tvInvestAmtWarming.setText("");
          return flag;
        }
        double investAmount;
        try {
            investAmount = Double.parseDouble(edtAmount.getText().toString().trim());
        } catch (Exception e) {
            tvInvestAmtWarming.setText(R.string.ui_invest_amount_wrong);
            EventsUtils.trackError(getPageId(), getString(R.string.ui_invest_amount_wrong));
            edtAmount.getEditText().selectAll();
            return flag;
        }
        // The warning is made visible before the checks and is hidden again only when the amount
        // passes.
        tvInvestAmtWarming.setVisibility(View.VISIBLE);

        // While the plan or the balance is still loading, it returns false and leaves the warning
        // text as it was.
        if(plan == null) {
          return flag;
        }
        if(cashBalance == null) {
          return flag;
        }
        // 判断是否超出上限.
        if (plan.getMaxInvestAmount() > 0 && investAmount > plan.getMaxInvestAmount()) {
            tvInvestAmtWarming.setText(getString(R.string.ui_invest_buy_amount_limit_lower,
                    MoneyFormatter.formatAmount(plan.getMaxInvestAmount())));
            EventsUtils.trackError(getPageId(), getString(R.string.ui_invest_buy_amount_limit_lower));
            return flag;
        }
        if (coupon != null) {
            // Deduct coupons check only their minimum; other coupons require the amount to lie
            // within the inclusive range, so a 1000 to 5000 range accepts both 1000 and 5000.
            if (coupon.getType() == CouponType.DEDUCT_COUPON) {
                if (investAmount < coupon.getInvestMinimumAmount()) {
                    tvInvestAmtWarming.setText(
                            getString(R.string.ui_invest_min_amount_deduct_coupon,
                                    MoneyFormatter.formatPlainAmount(coupon.getInvestMinimumAmount())));
                    EventsUtils.trackError(getPageId(), getString(R.string.ui_invest_min_amount_deduct_coupon));
                    return flag;
                }
            } else if(investAmount < coupon.getFloatAmountLowBoundary()) {
                tvInvestAmtWarming.setText(
                        getString(R.string.ui_invest_less_bottom_coupon,
                                MoneyFormatter.formatPlainAmount(coupon.getFloatAmountLowBoundary())));
                EventsUtils.trackError(getPageId(), getString(R.string.ui_invest_less_bottom_coupon));
                return flag;
            } else if(investAmount > coupon.getFloatAmountHighBoundary()) {
                tvInvestAmtWarming.setText(
                        getString(R.string.ui_invest_more_than_bottom_coupon,
                                MoneyFormatter.formatPlainAmount(coupon.getFloatAmountHighBoundary())));
                EventsUtils.trackError(getPageId(), getString(R.string.ui_invest_more_than_bottom_coupon));
                return flag;
            }
        }
        // Zero passes the earlier checks when no coupon is set, so it is caught here; the flag
        // stays false.
        if (investAmount == 0) {
            tvInvestAmtWarming.setText(R.string.ui_invest_amount_empty);
            EventsUtils.trackError(getPageId(), getString(R.string.ui_invest_amount_empty));
        } else {
            tvInvestAmtWarming.setText("");
            tvInvestAmtWarming.setVisibility(View.GONE);
            this.investAmount = investAmount;
            flag = true;
        }
        return flag;
    }

    /**
     * 打开优惠券选择界面
     */
    public void openCouponPage(){
        Intent i = new Intent(this,com.solmero.lender.base.BlankActivity.class);
        i.putExtra("title",getString(R.string.ui_invest_coupon_label));
        i.putExtra("loanId",loanId);
        i.putExtra("layoutId", R.layout.fragment_investment_coupon);
        if(coupon != null) {
            i.putExtra("couponId",coupon.getCouponId());
        }
        startActivityForResult(i,requestCode);
    }

    /**
     * The buy starts only after validation, so investAmount holds the freshly checked value.
     */
    public void doInvest() {
        if(validateAmount()) {
            investManager.buy(investAmount, loanId, 0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Attaches the custom keyboard to the inner EditText of the amount field.
        keyboardHelper.attachEditText(edtAmount.getEditText());
        loanId = getIntent().getLongExtra("loanId", -1);
        AnalyticsTracker.trackView(this, "BuyPlan", loanId);
        couponId = getIntent().getStringExtra("couponId");
        referralKey = getIntent().getStringExtra("referralKey");
        utmSource = getIntent().getStringExtra("utmSource");
        utmMedium = getIntent().getStringExtra("utmMedium");
        utmCampaign = getIntent().getStringExtra("utmCampaign");
        canInvest = getIntent().getBooleanExtra("canInvest",false);
        // Null extras become empty strings, so the requests and BuyHelper get "" rather than null.
        if(referralKey == null) {
            referralKey = "";
        }
        if(utmSource == null) {
            utmSource = "";
        }
        if(utmMedium == null) {
            utmMedium = "";
        }
        if(utmCampaign == null) {
            utmCampaign = "";
        }

        // Input is limited to two decimal places, with no clear control.
        edtAmount.setClearable(false);
        edtAmount.setDecimalPlaces(2);

        checkLoanAndPlan();
        // A coupon id passed in the intent means its detail is loaded; otherwise the interest
        // deduct type is requested.
        if (TextUtils.isEmpty(couponId)) {
            loadInterestDeductType();
        } else {
            loadCouponDetail();
        }
        bindListeners();
        loadPlanDetail();


        // 初始化购买代理类.
        investManager = new BuyHelper<>(referralKey, utmSource, utmMedium, utmCampaign);
        investManager.attach(this);
        investManager.setUseBalance(cbUseBalance.isChecked());

        // 勾选的协议.
        checkBoxWithProtocol.setTvAgreementContent(Html.fromHtml(
                this.getString(R.string.ui_common_buy_agreement,
                        "https://www.lender.example/mkt/protocols/realtime_exchange_match_agreement.html",
                        "https://www.lender.example/mkt/protocols/lender_mutual_aid_imprest_rule.html",
                        "https://www.lender.example/mkt/protocols/loan_trade_agreement.html"
                )));
        // Applies the clickable and mask colors to the agreement text built just above.
        AgreementViewStyleHelper.applyStyle(
                this,
                ContextCompat.getColor(this.getApplicationContext(), R.color.dr_clickable),
                ContextCompat.getColor(this.getApplicationContext(), R.color.common_mask),
                checkBoxWithProtocol.getTvAgreementContent());
    }

    /**
     * 处理API返回结果.
     */
    @Override
    protected boolean handleApiResponse(APIResponse<? extends JSONDeserializable> apiResponse) {
        // The error message of every non-null response is reported to analytics before any
        // handling.
        if (apiResponse != null) {
            EventsUtils.trackError(getPageId(), apiResponse.getErrorMessage());
        }
        // BuyHelper gets the first chance; if it handles the response, the page logic below is
        // skipped.
        boolean isHandled = investManager.handleApiResponse(apiResponse);
        if (isHandled) {
            return isHandled;
        }

        // 一些不需要进行显示错误信息处理.
        if (apiResponse != null && apiResponse.getParser().getApiPath().equals("api/v2/user/plans/{planId}/buy")) {
            String resultCode = apiResponse.getCodeString();
            if (ActionUtils.canHandle(resultCode)) {
                dismissLoading(true);
                showInvestResultDialog(resultCode);
                return true;
            }
        }else if(apiResponse != null && apiResponse.getParser().getApiPath().equals("api/v2/user/plans/{planId}/buy/qualifycheck")){
            if(apiResponse.getErrorMessage().contains(getString(R.string.ui_plan_invest_qualification_already_exist))){
                btnInvest.setText(getString(R.string.ui_plan_invest_qualification_already_exist));
            }else if(apiResponse.getErrorMessage().contains(getString(R.string.ui_plan_invest_qualification_plan_none_exist))){
                btnInvest.setText(getString(R.string.ui_invest_not_enough));
            }
            btnInvest.setEnabled(false);

        }

        // Anything not handled above falls through to the base class.
        return super.handleApiResponse(apiResponse);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // BuyHelper sees every result first; once onDestroy has nulled it, the base class handles
      // results instead.
      if(investManager != null) {
          investManager.onActivityResult(requestCode, resultCode,  data);
          // A coupon picker result of OK with data shows the returned coupon and revalidates the
          // amount; the fragment's cancel code clears the coupon.
          if(requestCode  == InvestmentActivity.requestCode) {
              if(resultCode == Activity.RESULT_OK && data != null) {
                  showCoupon((Coupon) data.getSerializableExtra("coupon"));
                  //判断能否购买
                  validateAmount();
              }
              if(resultCode == InvestmentCouponFragment.cancelResultCode) {
                  showCoupon(null);
              }
          } else if(requestCode == BuyHelper.rechargeRequestCode || requestCode == BuyHelper.payRequestCode) {
              if(resultCode == RechargeResultActivity.successState) {
                  cbUseBalance.setChecked(true);
              }
          }
      } else {
          super.onActivityResult(requestCode, resultCode, data);
      }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard if it is showing, and leaves the page only when
        // the keyboard is hidden.
        if(keyboardHelper.isKeyboardShowing()) {
            keyboardHelper.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(investManager != null) {
            // Nulling the helper makes onActivityResult fall back to the base class afterwards.
            investManager.release();
            investManager = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        investManager.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is reloaded on each resume, so returning from recharge shows fresh figures;
        // focus then moves to the amount input.
        loadAccountInfo();
        AppInfo.focusInput(this, edtAmount.getEditText());
    }

    @Override
    public void setContentView(View view) {
        // The keyboard helper is created here and wraps the layout in its keyboard view with a
        // custom bar.
        keyboardHelper = new KeyboardHelper(this);
        super.setContentView(keyboardHelper.createKeyboardView(view, KeyboardHelper.BarType.CUSTOM_BAR));
    }

    public PlanDetail getPlan() {
        return plan;
    }

    public void setPlan(PlanDetail plan) {
        this.plan = plan;
    }

    public long getDisperseLoanAmount() {
        return disperseLoanAmount;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public int getAvailableCouponCount() {
        return availableCouponCount;
    }

    public void setAvailableCouponCount(int availableCouponCount) {
        this.availableCouponCount = availableCouponCount;
    }

    public CashBalanceContent getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(CashBalanceContent cashBalance) {
        this.cashBalance = cashBalance;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public boolean isCanInvest() {
        return canInvest;
    }

    public void setCanInvest(boolean canInvest) {
        this.canInvest = canInvest;
    }

    /**
     * These view getters let the separate listener and callback classes update this screen.
     */
    public MyEditText getEdtAmount() {
        return edtAmount;
    }

    public TextView getTvCoupon() {
        return tvCoupon;
    }

    public TextView getTvInvestAmtWarming() {
        return tvInvestAmtWarming;
    }

    public Button getBtnInvest() {
        return btnInvest;
    }

    public KeyboardHelper getKeyboardHelper() {
        return keyboardHelper;
    }

    public CheckBoxWithProtocolView getCheckBoxWithProtocol() {
        return checkBoxWithProtocol;
    }

    public CheckBox getCbUseBalance() {
        return cbUseBalance;
    }

    public long getLoanId() {
        return loanId;
    }

    public BuyHelper getInvestManager() {
        return investManager;
    }
}
