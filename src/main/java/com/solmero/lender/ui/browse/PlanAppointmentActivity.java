/*
 * Collects an amount to reserve in a plan, checks it, shows the rate, the balance offset and the
 * amount due, then submits the reservation. initContent reads loanId and waitingListId from the
 * intent, starts the plan-detail request, builds the BuyHelper presenter and wires the listener
 * classes, which reach back into the activity through the public static accessors. A submit tap
 * goes through validateInput and then the presenter. Server replies pass through
 * isResponseHandled, where the presenter gets first refusal. The balance is fetched again on every
 * resume and on the balance-update broadcast, and a successful recharge ticks the use-balance box.
 */
package com.solmero.lender.ui.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.keyboard.KeyboardHelper.BarType;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.AgreementViewStyleHelper;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.account.payment.RechargeResultActivity;
import com.solmero.lender.ui.widget.CheckBoxWithProtocolView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AnalyticsTracker;
import unnamed.ActionUtils;
import unnamed.AppointmentCallback;
import unnamed.AppointmentInfoCallback;
import unnamed.AppointmentRequest;
import unnamed.ApiRequest2;
import unnamed.BalanceCallback;
import unnamed.BalanceRequest;
import unnamed.BroadcastHandler;
import unnamed.BuyHelper;
import unnamed.InvestTextWatcher;
import unnamed.InvestTouchListener;
import unnamed.JoinCallback;
import unnamed.KeyboardListener;
import unnamed.LoginStatus;
import unnamed.MoneyFormatter;
import unnamed.PlanDetailRequest;
import unnamed.PlanRequest;
import unnamed.PlanResponseCallback;
import unnamed.PresenterCallback;
import unnamed.ProtocolCheckListener;
import unnamed.RightLabelClickListener;
import com.solmero.android.util.extra.StringUtils;
import unnamed.UseBalanceListener;

/**
 * 个人预约计划:预约金额输入页.
 */
public class PlanAppointmentActivity extends BaseFragmentActivity implements BroadcastHandler, View.OnClickListener {

    // 预约金额
    @Res(R.id.edt_invest)
    private MyEditText edtInvest;
    /**
     * Shows the plan rate; showPlan leaves either a single percentage or a lower-upper range here.
     */
    @Res(R.id.tv_rate)
    private TextView tvRate;
    // 是否使用账户余额checkbox
    @Res(R.id.cb_use_balance)
    private CheckBox cbUseBalance;
    // 账户余额文本
    @Res(R.id.txt_cache_balance)
    private TextView txtCacheBalance;
    /**
     * Amount still to pay after the balance offset, written by updateAmounts.
     */
    @Res(R.id.tv_should_pay)
    private TextView tvShouldPay;
    /**
     * validateInput writes a message here on a parse or range error and clears it only when the
     * field is empty.
     */
    @Res(R.id.txt_error)
    private TextView txtError;

    // 已预约金额文本
    @Res(R.id.txt_has_appointment)
    private TextView txtHasAppointment;
    // 最多投资文本
    @Res(R.id.txt_max_invest)
    private TextView txtMaxInvest;
    /**
     * validateInput disables it for empty input, and other classes reach it through getBtnSubmit.
     */
    @Res(R.id.btn_submit)
    private Button btnSubmit;

    //投资协议勾选框.
    @Res(R.id.checkbox_with_protocol)
    private CheckBoxWithProtocolView checkBoxWithProtocol;

    // 最小预约金额
    private Double minAmount = 0d;
    // 最大预约金额
    private Double maxAmount = 0d;
    // 可抵用金额
    private Double cacheBalance = 0d;
    // 输入预约金额
    private Double investAmount = 0d;
    // 计划id
    private long loanId;
    // 预约列表id
    private long waitingListId;

    /**
     * Created in setContentView and used without a null check in initContent and onBackPressed, so
     * setContentView must have run first.
     */
    private KeyboardHelper keyboardHelper;
    /**
     * Built in initContent, then released and nulled in onDestroy; it sees every API response and
     * activity result before this class does.
     */
    private BuyHelper<PlanDetail> presenter;

    /**
     * submitAppointment reads the loan id from this object, so it must be set through
     * setPlanDetail before an appointment is sent.
     */
    private PlanDetail planDetail;

    // 供回调类访问
    public static PlanDetail setPlanDetail(PlanAppointmentActivity activity, PlanDetail planDetail) {
        // Returns the stored value so callback code can assign and use it in one expression.
        activity.planDetail = planDetail;
        return planDetail;
    }

    public static Double getCacheBalance(PlanAppointmentActivity activity) {
        return activity.cacheBalance;
    }

    public static Double setMinAmount(PlanAppointmentActivity activity, Double minAmount) {
        activity.minAmount = minAmount;
        return minAmount;
    }

    public static void requestPlan(PlanAppointmentActivity activity, long planId) {
        activity.requestPlan(planId);
    }

    public static void submitAppointment(PlanAppointmentActivity activity, String benefitId) {
        activity.submitAppointment(benefitId);
    }

    public static void updateAmounts(PlanAppointmentActivity activity, boolean useBalance) {
        activity.updateAmounts(useBalance);
    }

    public static MyEditText getEdtInvest(PlanAppointmentActivity activity) {
        return activity.edtInvest;
    }

    public static Double setCacheBalance(PlanAppointmentActivity activity, Double cacheBalance) {
        activity.cacheBalance = cacheBalance;
        return cacheBalance;
    }

    public static void showPlan(PlanAppointmentActivity activity, PlanDetail planDetail) {
        activity.showPlan(planDetail);
    }

    public static TextView getTxtCacheBalance(PlanAppointmentActivity activity) {
        return activity.txtCacheBalance;
    }

    public static Double setMaxAmount(PlanAppointmentActivity activity, Double maxAmount) {
        activity.maxAmount = maxAmount;
        return maxAmount;
    }

    public static Button getBtnSubmit(PlanAppointmentActivity activity) {
        return activity.btnSubmit;
    }

    public static boolean validateInput(PlanAppointmentActivity activity) {
        return activity.validateInput();
    }

    public static TextView getTxtError(PlanAppointmentActivity activity) {
        return activity.txtError;
    }

    public static CheckBox getCbUseBalance(PlanAppointmentActivity activity) {
        return activity.cbUseBalance;
    }

    public static KeyboardHelper getKeyboardHelper(PlanAppointmentActivity activity) {
        return activity.keyboardHelper;
    }

    public static BuyHelper<PlanDetail> getPresenter(PlanAppointmentActivity activity) {
        return activity.presenter;
    }

    public static long getLoanId(PlanAppointmentActivity activity) {
        return activity.loanId;
    }

    public static void checkProtocolAgreement(PlanAppointmentActivity activity) {
        activity.checkProtocolAgreement();
    }

    public static PlanDetail getPlanDetail(PlanAppointmentActivity activity) {
        return activity.planDetail;
    }

    public static TextView getTxtHasAppointment(PlanAppointmentActivity activity) {
        return activity.txtHasAppointment;
    }

    public static TextView getTxtMaxInvest(PlanAppointmentActivity activity) {
        return activity.txtMaxInvest;
    }

    public static Double getInvestAmount(PlanAppointmentActivity activity) {
        return activity.investAmount;
    }

    /**
     * The reply goes to PlanResponseCallback, which is built around this activity.
     */
    private void requestPlan(long planId) {
        sendRequest(new PlanRequest(planId), new PlanResponseCallback(this));
    }

    @SuppressWarnings("deprecation")
    private void showPlan(PlanDetail planDetail) {
        // The presenter is given the plan before any view is filled.
        presenter.setPlanDetail(planDetail);
        setTitle(planDetail.getName());

        tvRate.setText(MoneyFormatter.formatPercent(planDetail.getIntRate()));

        edtInvest.setHint(getString(R.string.plan_appointment_invest_with_minimum_amount,
                MoneyFormatter.formatAmount(planDetail.getMinWaitingListItemAmount())));

        String intRate = "";
        // A range is shown only when both limits are nonzero. With limits 0.06 and 0.09 the text
        // is the two formatted percentages joined by a dash. A zero on either side falls back to
        // the single rate.
        if (planDetail.getInterestDownLimit() != 0 && planDetail.getInterestUpLimit() != 0) {
            intRate = MoneyFormatter.formatPercent(planDetail.getInterestDownLimit()) + "-"
                    + MoneyFormatter.formatPercent(planDetail.getInterestUpLimit());
        } else {
            intRate = MoneyFormatter.formatPercent(planDetail.getIntRate());
        }

        // This replaces the text set earlier in the method, so the user sees the range or single
        // value.
        tvRate.setText(intRate);
    }

    private void joinWaitingList(String result) {
        // The loading state uses false, as in loadAppointmentInfo, before ActionUtils runs with
        // the result code passed on by isResponseHandled.
        showLoading(false);
        new ActionUtils(this, new JoinCallback(this)).execute(result);
    }

    private void submitAppointment(String benefitId) {
        // Sends the plan's loan id, the waitingListId from the intent, the amount stored by
        // onClick and the given benefit id. It throws if planDetail is still null.
        showLoading();
        sendRequest(new AppointmentRequest(planDetail.getLoanId(), waitingListId, investAmount, benefitId),
                new AppointmentCallback(this));
    }

    /**
     * 协议检查.
     */
    private void checkProtocolAgreement() {
        // The protocol box is prompted only when it is unchecked, the amount field has text and
        // the user is logged in. If any of these fails, nothing happens.
        if (!checkBoxWithProtocol.isChecked() && !TextUtils.isEmpty(edtInvest.getText().toString())
                && LoginStatus.getInstance().isLoggedIn()) {
            checkBoxWithProtocol.postDelayedAction();
        }
    }

    /**
     * 更新余额抵用和应付金额
     *
     * @param useBalance 是否勾选使用余额.
     */
    private void updateAmounts(boolean useBalance) {
        // Empty or unparseable input counts as 0, so the labels are still written.
        double appointment = 0;
        try {
            appointment = Double.valueOf(edtInvest.getText().toString().trim());
        } catch (NumberFormatException e) {
            // ignore;
        }
        // Without the balance the offset shows 0 and the full amount is due.
        if (useBalance == false) {
            txtCacheBalance.setText(Html.fromHtml(getString(R.string.plan_appointment_invest_info,
                    0d, cacheBalance)));
            tvShouldPay.setText(MoneyFormatter.formatMoney(appointment));
        } else {
            // With the balance, the offset is the smaller of amount and balance, and the due
            // amount never goes below 0. Amount 500 with balance 200 offsets 200 and leaves 300
            // due. Amount 150 with balance 200 offsets 150 and leaves 0.
            txtCacheBalance.setText(Html.fromHtml(getString(R.string.plan_appointment_invest_info,
                    appointment >= cacheBalance ? cacheBalance : appointment, cacheBalance)));
            tvShouldPay.setText(MoneyFormatter.formatMoney(cacheBalance >= appointment ? 0 : (appointment - cacheBalance)));
        }
    }

    /**
     * 刷新预约金额输入下描述.
     */
    private void loadAppointmentInfo() {
        // A loanId of 0 or below closes the screen; the intent default of 0 lands here.
        if (loanId < 0 || loanId == 0) {
            finish();
            return;
        }
        // 不关闭页面
        showLoading(false);
        // The same id is also sent as virtualLoanId with showHidden true, and
        // AppointmentInfoCallback handles the reply.
        ApiRequest2 request = new PlanDetailRequest(loanId);
        request.addParam("virtualLoanId", loanId);
        request.addParam("showHidden", true);
        sendRequest(request, new AppointmentInfoCallback(this));
    }

    /**
     * 刷新抵用余额.
     */
    private void refreshBalance() {
        // Runs on every resume and on the balance-update broadcast; BalanceCallback receives the
        // result.
        sendRequest(new BalanceRequest(), new BalanceCallback(this));
    }

    /**
     * 金额输入校验.
     *
     * @return 校验结果.
     */
    @SuppressWarnings("deprecation")
    private boolean validateInput() {
        // Returns true only for a parseable amount within bounds. An empty field disables submit,
        // clears the error and returns false.
        boolean result = false;
        Double amount = 0d;
        if (StringUtils.isEmpty(edtInvest.getText())) {
            btnSubmit.setEnabled(false);
            txtError.setText(null);
        } else {
            try {
                amount = Double.valueOf(edtInvest.getText().toString());
            } catch (Exception e) {
                txtError.setText(getString(R.string.invest_error_invalid_input));
                return result;
            }
            // An amount below minAmount fails. maxAmount caps only when it is above 0, so the
            // default 0 means no upper limit. With min 100 and max 0, 5000 passes. With min 100
            // and max 1000, 1200 gets the max message.
            if (minAmount.compareTo(amount) > 0) {
                txtError.setText(getString(R.string.plan_appointment_error_less_than_min, MoneyFormatter.formatAmount(minAmount)));
            } else if (maxAmount.compareTo(0d) > 0 && maxAmount.compareTo(amount) < 0) {
                txtError.setText(getString(R.string.plan_appointment_error_more_than_max, MoneyFormatter.formatAmount(maxAmount)));
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this broadcast action triggers a refresh; any other action is ignored.
        if ("solmero.com.action.UPDATE_BALANCE".equals(intent.getAction())) {
            refreshBalance();
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Keeps the system keyboard hidden on entry and resizes the window; the keyboard helper
        // attached next takes the input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        keyboardHelper.attachEditText(edtInvest.getEditText());
        addResponseListener(this, this);
        btnSubmit.setOnClickListener(this);
        // Input is limited to two decimals and no minus sign, and validateInput still catches
        // unparseable text.
        edtInvest.setDecimalPlaces(2);

        edtInvest.setNegativeAllowed(false);

        // Both ids default to 0 when the extra is absent, and a 0 loanId makes loadAppointmentInfo
        // finish the activity.
        loanId = getIntent().getLongExtra("loanId", 0);
        AnalyticsTracker.track(this, "ReservePlan", loanId);
        waitingListId = getIntent().getLongExtra("waitingListId", 0);
        // 加载用户已预约信息
        loadAppointmentInfo();

        // The presenter starts from the checkbox's current use-balance state.
        presenter = new BuyHelper<>(new PresenterCallback(this));
        presenter.setListener(this);
        presenter.setUseBalance(cbUseBalance.isChecked());

        // The notice string takes three protocol links, and applyLinkStyle then colours the text
        // view holding them.
        checkBoxWithProtocol
                .setTvAgreementContent(Html
                        .fromHtml(getString(R.string.plan_appointment_invest_notice,
                                "https://www.lender.example/mkt/protocols/realtime_exchange_match_agreement.html",
                                "https://www.lender.example/mkt/protocols/lender_mutual_aid_imprest_rule.html",
                                "https://www.lender.example/mkt/protocols/loan_trade_agreement.html")));
        AgreementViewStyleHelper.applyLinkStyle(this, ContextCompat.getColor(getApplicationContext(), R.color.link_with),
                ContextCompat.getColor(getApplicationContext(), R.color.fa), checkBoxWithProtocol.getTvAgreementContent());
        // 输入监听是否可点击
        edtInvest.addTextWatcher(new InvestTextWatcher(this));
        // 输入监听是否可点击
        edtInvest.getEditText().setOnTouchListener(new InvestTouchListener(this));
        cbUseBalance.setOnCheckedChangeListener(new UseBalanceListener(this));
        // 点击最大按钮
        edtInvest.setRightLabelClickListener(new RightLabelClickListener(this));
        // 协议复选框状态改变监听
        checkBoxWithProtocol.setCheckBoxListener(new ProtocolCheckListener(this));
        // KeyboardHelper监听
        keyboardHelper.setOnDismissListener(new KeyboardListener(this));
    }

    @Override
    protected boolean isResponseHandled(APIResponse<? extends JSONDeserializable> response) {
        boolean result = true;
        // If the presenter declines a response, only the join-waiting-list path is checked here,
        // and everything else falls to the base class.
        if (!presenter.handleResponse(response)) {
            // 再次加入预约
            if (response != null
                    && response.getParser().getPath().equals("api/v2/user/plans/{planId}/waitinglist/{waitingListId}/join")) {
                // A join response whose code ActionUtils accepts counts as handled. Loading is
                // dismissed and joinWaitingList continues the flow.
                String resultCode = response.getCodeString();
                if (ActionUtils.isValidJoinResult(resultCode)) {
                    dismissLoading(true);
                    joinWaitingList(resultCode);
                    return result;
                }
            }
            result = super.isResponseHandled(response);
        }
        return result;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plan_appointment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The presenter sees each result before the recharge check below.
        presenter.handleActivityResult(requestCode, resultCode, intent);
        // 充值成功后勾选使用抵用余额.
        if ((BuyHelper.REQUEST_CODE_RECHARGE == requestCode || BuyHelper.REQUEST_CODE_RECHARGE_ALT == requestCode)
                && resultCode == RechargeResultActivity.successState) {
            // Either recharge request code with a success result ticks use-balance. If the box was
            // unchecked, this fires its change listener just as a tap would.
            cbUseBalance.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard; only a press with no keyboard showing leaves the
        // screen.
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
        // The field is parsed again only after validateInput passes, and the value is kept in
        // investAmount for submitAppointment.
        if (v == btnSubmit && validateInput()) {
            investAmount = Double.valueOf(edtInvest.getText().toString());
            presenter.submit(investAmount, loanId, 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the help entry matched in onOptionsItemSelected.
        MenuItem item = menu.add(Menu.NONE, 0, Menu.NONE, R.string.action_help);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initContent built the presenter. Nulling drops
        // the released instance.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Uses the presenter without a null check, so initContent must have run.
        presenter.handleIntent(intent);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == 0) {
            startActivity(new Intent(this, PlanAppointIntroduceActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched again each time the screen comes back to the foreground, for
        // example after a recharge screen.
        refreshBalance();
    }

    @Override
    public void setContentView(View view) {
        // Wraps the layout in the keyboard view with a custom bar, and keyboardHelper exists only
        // from this point.
        keyboardHelper = new KeyboardHelper(this);
        super.setContentView(keyboardHelper.createKeyboardView(view, BarType.CUSTOM_BAR));
    }
}
