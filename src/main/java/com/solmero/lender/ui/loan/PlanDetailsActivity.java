/*
 * Shows one plan, identified by the intent's loanId, and drives what the user can do with it.
 * initViews loads the qualify-checked detail when logged in, otherwise a virtual plan. Request
 * callbacks and runnables reach back through the static accessors at the end, which store results
 * in fields and call bindPlanDetail to set the invest button, quota countdown, yields, reinvest
 * and guarantee views. The invest button leads to regular-invest binding, a qualify check before
 * the investment page, or an appointment. A radio-group tab strip swaps four loanId fragments in
 * one container, and buyHint, termlyBound and agreementRecords persist across rebinds.
 */
package com.solmero.lender.ui.loan;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.DRApplication;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.common.EventsUtils.EventClicks;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail.PlanType;
import com.solmero.lender.net.api_v2.content.PlanEarningContent;
import com.solmero.lender.net.api_v2.content.TermlyPlanRecordsContent;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.solmero.lender.ui.browse.PlanAppointmentActivity;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;
import com.solmero.lender.ui.invest.InvestmentActivity;
import com.solmero.lender.ui.termlyplan.TermlyPlanResultActivity;
import com.solmero.lender.ui.termlyplan.TermlyRegularBindActivity;
import com.solmero.lender.ui.widget.PlanDetailCountDownView;
import com.solmero.lender.ui.widget.slidingview.RefreshScrollView;
import com.solmero.lender.ui.widget.slidingview.ScrollViewContainer;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.PlanDetailRequest;
import unnamed.PlanEarningCounterRequest;
import unnamed.PlanQualifyCheckRequest;
import unnamed.BindStatusRequest;
import unnamed.CalculatorDismissListener;
import unnamed.CalculatorDismissHandler;
import unnamed.InvestPlanCallback;
import unnamed.PlanDetailCallback;
import unnamed.EarningCounterCallback;
import unnamed.VirtualPlanCallback;
import unnamed.ScrollRunnable;
import unnamed.TermlyRecordsCallback;
import unnamed.CountDownRunnable;
import unnamed.PageTrack;
import unnamed.UrlBuilder;
import unnamed.MoneyFormatter;
import com.solmero.android.util.extra.StringUtils;
import unnamed.GesturePasswordManager;
import unnamed.ApiRequest;
import unnamed.SessionManager;
import unnamed.PopupHelper;

/**
 * 
 * <p/>
 * 计划详情Activity <br>
 * 用于显示计划的相关详细信息
 * 
 */
@PageTrack(pageName = "TZLC_TTZ_XQ")
public class PlanDetailsActivity extends
        BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @Res(R.id.txt_quota_full)
    private TextView txtQuotaFull;

    /**
     * Shared by two modes: setTypeAndText with "money" shows the remaining quota, with "time"
     * shows the countdown string built by updateCountDown.
     */
    @Res(R.id.layout_count_down)
    private PlanDetailCountDownView layoutCountDown;

    @Res(R.id.txt_yields)
    private TextView txtYields;

    @Res(R.id.txt_extra_interest)
    private TextView txtExtraInterest;

    /**
     * Visible only when reinvest earning calculation is on and the earning is greater than zero.
     */
    @Res(R.id.lay_extra_interest)
    private View layExtraInterest;

    /**
     * Its visibility is set twice per bind, first from auto-reinvest alone and then refined by
     * updateReinvestView.
     */
    @Res(R.id.txt_plus)
    private TextView txtPlus;

    @Res(R.id.txt_reinvest_note)
    private TextView txtReinvestNote;

    @Res(R.id.txt_safeguard)
    private TextView txtSafeguard;

    @Res(R.id.layout_guaranteed)
    private View layoutGuaranteed;

    @Res(R.id.txt_guaranteed_reserve)
    private TextView txtGuaranteedReserve;

    @Res(R.id.txt_plan_loaning)
    private TextView txtPlanLoaning;

    @Res(R.id.layout_disperse_loan)
    private View layoutDisperseLoan;

    @Res(R.id.txt_total_disperse_loan)
    private TextView txtTotalDisperseLoan;

    @Res(R.id.layout_total_member)
    private View layoutTotalMember;

    @Res(R.id.txt_total_member_num)
    private TextView txtTotalMemberNum;

    @Res(R.id.txt_all_number)
    private TextView txtAllNumber;

    @Res(R.id.txt_all_loans)
    private TextView txtAllLoans;

    @Res(R.id.txt_quit_rule)
    private TextView txtQuitRule;

    @Res(R.id.txt_quit_descrption)
    private TextView txtQuitDescrption;

    @Res(R.id.txt_invest_min_amount)
    private TextView txtInvestMinAmount;

    @Res(R.id.txt_total_invest_amount)
    private TextView txtTotalInvestAmount;

    @Res(R.id.txt_invest_upper_amount)
    private TextView txtInvestUpperAmount;

    /**
     * Label in front of the countdown view; switches between remaining-quota, countdown and
     * quota-full texts.
     */
    @Res(R.id.txt_quota_state)
    private TextView txtQuotaState;

    /**
     * Scrolled to the bottom when the disperse-loan or member layouts are clicked, so the tab
     * content comes into view.
     */
    @Res(R.id.content_layout)
    private ScrollViewContainer contentLayout;

    @Res(R.id.plans_details_refresh_scrollview)
    private RefreshScrollView refreshScrollView;

    @Res(R.id.layoutRoot)
    private LinearLayout layoutRoot;

    @Res(R.id.btn_invest)
    private Button btnInvest;

    /**
     * Not injected; initTabs finds it in the inflated tab layout, and its id is the host container
     * for every tab fragment.
     */
    private FrameLayout fragmentContainer;

    @Res(R.id.btn_calculate)
    private ImageView btnCalculate;

    /**
     * Also taken from the inflated tab layout; onClick selects tabs on it by child index.
     */
    private RadioGroup tabGroup;

    // 预约状态
    private boolean enableWaitingList;

    /**
     * Copied from the plan on each bind; openAppointment reads the id from the plan directly.
     */
    private long waitingListId;

    /**
     * Stays 0 when the intent has no "loanId" extra; the same id goes to every request, fragment
     * and started activity.
     */
    private long loanId;

    /**
     * 0 only before the first tab is shown; afterwards the id of the visible tab, whose fragment
     * is hidden on the next change.
     */
    private int checkedTab;

    // 当前计划详情
    private PlanDetail planDetail;

    /**
     * Set by showEarning just before showCalculator reads it.
     */
    private PlanEarningContent earningContent;

    /**
     * Non-null while a calculator is open; showCalculator builds a new one only when this is null,
     * and clearCalculator resets it.
     */
    private PlanCalculator calculator;

    /**
     * One listener for the whole activity, attached to every calculator that showCalculator
     * creates.
     */
    private final CalculatorDismissListener dismissListener = new CalculatorDismissHandler(this);

    /** 是否可投资,传递给投资页面 */
    private boolean canInvest = false;

    /**
     * 保存定期计划的用户绑定信息
     */
    private TermlyPlanRecordsContent.AgreementRecords agreementRecords;

    /**
     * 可投资金额
     */
    private double openAmount;

    /**
     * 是否已绑定定期计划
     */
    private boolean termlyBound;

    /**
     * The "" default is replaced in initViews by getStringExtra, which yields null when the extra
     * is absent; the value is forwarded unchanged to InvestmentActivity.
     */
    private String referralKey = "";

    private String utmSource = "";

    private String utmMedium = "";

    private String utmCampaign = "";

    /**
     * Empty means buying is not restricted; handleApiResponse sets it from a matched qualify-check
     * error, and bindPlanDetail then disables the invest button and shows this text.
     */
    private String buyHint = "";

    /**
     * Created lazily by bindPlanDetail the first time a future scheduled date needs a countdown.
     */
    private Handler handler = null;

    /**
     * At most one pending countdown runnable; it is removed before a new one is posted and again
     * in onDestroy.
     */
    private CountDownRunnable countDownTask = null;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>(4);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_details;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Falls back to 0 when no id was passed; the id is read before tracking and loading
        // because both use it.
        loanId = getIntent().getLongExtra("loanId", 0);

        AnalyticsTracker.trackPage(this, "PlanDetail", loanId);

        referralKey = getIntent().getStringExtra("referralKey");

        utmSource = getIntent().getStringExtra("utmSource");
        utmMedium = getIntent().getStringExtra("utmMedium");
        utmCampaign = getIntent().getStringExtra("utmCampaign");

        // Writes a flag onto this activity's own intent, so any later getIntent() reader sees
        // fromDetail as true.
        getIntent().putExtra("fromDetail", true);

        // Title stays blank until bindPlanDetail sets the plan's simple name.
        setTitle("");

        txtQuotaFull.setVisibility(View.GONE);
        layoutCountDown.setVisibility(View.GONE);
        // INVISIBLE keeps the guarantee row's space in the layout; it is only made visible when
        // the plan has a positive reserve.
        layoutGuaranteed.setVisibility(View.INVISIBLE);

        btnInvest.setOnClickListener(this);

        // 判断是否需要解锁手势密码
        if (DRApplication.getInstance().isExternalLaunch() && GesturePasswordManager
                .getInstance().isEnabled() && RequestUtils.shouldShowGestureLock(this)) {
            // Gesture unlock is shown only for an external launch with gesture lock enabled and
            // when RequestUtils agrees it is due.
            RequestUtils.startActivity(this, UnlockGesturePasswordActivity.class);
        }

        // 判断用户登录情况
        if (SessionManager.getInstance().isLoggedIn()) {
            // 用户已经登录
            loadPlanDetail(loanId);
        } else {
            // 用户未登录
            loadVirtualPlan();
        }

        // Tabs are built after the load has been started; tab fragments get loanId independently
        // of the plan result.
        initTabs();
    }

    /**
     * Inflates the tab strip with refreshScrollView as parent for layout params but without
     * attaching it, because setupContainer places it.
     */
    private void initTabs() {
        View tabView = LayoutInflater.from(this).inflate(R.layout.layout_with_tab, refreshScrollView, false);
        fragmentContainer = (FrameLayout) tabView.findViewById(R.id.fragment_container);
        tabGroup = (RadioGroup) tabView.findViewById(R.id.top_tabs_group);
        RadioButton firstButton = (RadioButton) tabGroup.findViewById(R.id.btn_tab_plan_detail);
        tabGroup.setOnCheckedChangeListener(this);
        // performClick on the unchecked first button checks it, which fires onCheckedChanged; with
        // checkedTab still 0 nothing is hidden and the detail tab is created and shown.
        firstButton.performClick();
        refreshScrollView.setupContainer(tabView, tabGroup);
    }

    /**
     * Intercepts errors from two request paths before the base class sees them; everything else
     * goes straight to super.
     */
    @Override
    protected boolean handleApiResponse(APIResponse<? extends JSONDeserializable> apiResponse) {

        // Qualify-check errors are matched by substring against localized messages: the
        // out-of-risk message is kept as the hint, an unanswered-questionnaire message maps to a
        // separate hint, and any other qualify-check error returns false without reaching the base
        // handler.
        if (apiResponse.hasError() && apiResponse.getRequest().getPath().equals("api/v2/user/plans/{planId}/buy/qualifycheck")) {
            if (apiResponse.getErrorMessage().contains(getString(R.string.outrisk_canot_buy))) {
                buyHint = getString(R.string.outrisk_canot_buy);
            } else if (apiResponse.getErrorMessage().contains(getString(R.string.unanswerred_questionnaire))) {
                buyHint = getString(R.string.plan_questionnaire_required);
            } else {
                return false;
            }
            // With a plan already bound the button is blocked at once; otherwise a virtual plan is
            // loaded, and its bind applies buyHint when quota remains.
            if (planDetail != null) {
                btnInvest.setEnabled(false);
                btnInvest.setText(buyHint);
            } else {
                loadVirtualPlan();
            }
        }

        // 爬坡计算器数据请求出错时,隐藏加载框并禁用爬坡计算器按钮
        if (apiResponse.hasError() && apiResponse.getRequest().getPath().equals("/api/v2/plans/{planId}/earning/counter")) {
            hideLoading();
            btnCalculate.setEnabled(false);
            return true;
        }

        // 调用父类中 API响应相关的方法
        return super.handleApiResponse(apiResponse);
    }

    @Override
    protected void onSessionChanged() {
        // Any session change reloads the virtual plan, whether the user is now logged in or out.
        super.onSessionChanged();
        loadVirtualPlan();
    }

    /**
     * Both branches close the activity; they differ only in clearing the external-launch flag or
     * ending the session first.
     */
    @Override
    public void onBackPressed() {
        if (isMainActivityTopmost()) {
            DRApplication.getInstance().setExternalLaunch(false);
            // 调用父类方法关闭当前Activity
            super.onBackPressed();
        } else {
            //判断是否要退出
            if (DRApplication.getInstance().isExternalLaunch()) {
                // Leaving an externally launched detail page when MainActivity is not the task
                // root logs the user out and tells the tracker.
                SessionManager.getInstance().logout();
                AnalyticsTracker.setUserLoggedIn(false);
            }
            // 调用父类方法关闭当前Activity
            super.onBackPressed();
        }
    }

    /**
     * 判断当前任务的根Activity是否为MainActivity
     */
    private boolean isMainActivityTopmost() {
        // getRunningTasks(1) returns at most the top task; the code expects at least one entry and
        // compares its root activity with MainActivity.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        ComponentName cn = list.get(0).baseActivity;
        return cn.getShortClassName().equals(MainActivity.class.getName());
    }

    /**
     * scheduledDate is an epoch time in milliseconds held as a double; exposed to runnables
     * through the static updateCountDown below.
     */
    private void updateCountDown(double scheduledDate) {
        if (scheduledDate > System.currentTimeMillis()) {
            long longTime = (long) scheduledDate - System.currentTimeMillis();
            // Each part is zero-padded to two digits and the four are joined with no separator, so
            // days 1, hours 2, minutes 3 and seconds 4 give "01020304".
            String day = String.format("%02d", MoneyFormatter.getDays(longTime));
            String hour = String.format("%02d", MoneyFormatter.getHours(longTime));
            String min = String.format("%02d", MoneyFormatter.getMinutes(longTime));
            String sec = String.format("%02d", MoneyFormatter.getSeconds(longTime));

            txtQuotaState.setText(R.string.plan_quota_count_down);
            layoutCountDown.setTypeAndText("time", day + hour + min + sec);
            layoutCountDown.setVisibility(View.VISIBLE);
        } else {
            txtQuotaState.setText(R.string.plan_quota_full);
            txtQuotaFull.setVisibility(View.VISIBLE);
            layoutCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * 根据计划详情中的计划状态展示不同的按钮状态以及额度剩余情况
     * 
     * @param planDetail 通过网络请求加载到的计划详情
     */
    private void bindPlanDetail(PlanDetail planDetail) {
        // Reads some values from the parameter and some from this.planDetail; both callers pass
        // the stored field, so this.planDetail must already be set.
        setTitle(planDetail.getSimpleName());

        openAmount = this.planDetail.getOpenAmount();
        enableWaitingList = this.planDetail.isEnableWaitingList();
        waitingListId = this.planDetail.getWaitingListId();
        String planType = planDetail.getPlanType();

        // Positive open amount means the plan can still be bought; otherwise the button becomes an
        // appointment or a disabled "invested" state.
        if (Double.compare(planDetail.getOpenAmount(),
                0.0) > 0) {
            // 有可投资金额
            if (buyHint.equals("")) {
                btnInvest.setEnabled(true);
                btnInvest.setText(getString(R.string.plan_invest));
            } else {
                // buyHint不为空时不能购买,显示提示
                btnInvest.setEnabled(false);
                // A non-empty buyHint from a failed qualify check overrides the normal invest
                // label and blocks the button.
                btnInvest.setText(buyHint);
            }

            // 如果开启了定期计划则需要修改按钮文字
            if (this.planDetail.isEnableRegularInvest()) {
                // 已经绑定成功
                if (termlyBound) {
                    // Regular-invest plans override the label: bound, open or not yet open; only
                    // the not-open case changes the enabled state, so a buyHint still leaves the
                    // button disabled under the new label.
                    btnInvest.setText(R.string.termlyplan_plandetailplugin_registerbutton4);
                } else if (this.planDetail.isPlanOpen()) {
                    // 计划已开放
                    btnInvest.setText(R.string.termlyplan_plandetailplugin_registerbutton2);
                } else {
                    // 计划尚未开放
                    btnInvest.setEnabled(false);
                    btnInvest.setText(R.string.termlyplan_plandetailplugin_registerbutton3);
                }
            }

            // The calculator button is shown only for the four plan types in isRegularPlanType.
            if (isRegularPlanType(planType)) {
                // 该类型计划显示爬坡计算器
                btnCalculate.setVisibility(View.VISIBLE);
            } else {
                btnCalculate.setVisibility(View.GONE);
            }

            btnInvest.setBackgroundResource(R.drawable.btn_to_be_invest);
            txtQuotaState.setText(R.string.plan_quota_remaining);
            // Remaining quota is shown in money mode of the countdown view, formatted from
            // openAmount.
            layoutCountDown.setTypeAndText("money", MoneyFormatter.formatMoney(openAmount));
            layoutCountDown.setVisibility(View.VISIBLE);
        } else {
            // 没有可投资金额
            if (enableWaitingList) {
                //支持预约
                if (isRegularPlanType(planType)) {
                    // 该类型计划显示爬坡计算器
                    btnCalculate.setVisibility(View.VISIBLE);
                } else {
                    btnCalculate.setVisibility(View.GONE);
                }

                // With no quota but a waiting list, the button stays enabled and onClick routes it
                // to openAppointment.
                btnInvest.setBackgroundResource(R.drawable.btn_investment);
                btnInvest.setEnabled(true);
                btnInvest.setText(getString(R.string.plan_invest_appointment));
            } else {

                // Without quota or waiting list the button is disabled; the background is only
                // changed for non-regular types.
                if (isRegularPlanType(planType)) {
                    //该类型计划显示爬坡计算器
                    btnCalculate.setVisibility(View.VISIBLE);
                } else {
                    //其他类型计划的按钮背景
                    btnInvest.setBackgroundResource(R.drawable.btn_to_be_invest);
                    //其他类型计划不显示爬坡计算器
                    btnCalculate.setVisibility(View.GONE);
                }

                btnInvest.setEnabled(false);
                btnInvest.setText(getString(R.string.plan_invest_hasinvest));
            }

            // A future scheduled date starts or restarts a countdown ticking one second later; a
            // past date shows quota full instead.
            final double scheduledDate = planDetail.getScheduledDate();
            if (scheduledDate > System.currentTimeMillis()) {
                // Reuses the existing handler and drops any pending runnable, so repeated binds
                // never leave two countdowns posted.
                if (this.handler != null) {
                    if (this.countDownTask != null) {
                        this.handler.removeCallbacks(this.countDownTask);
                        this.countDownTask = null;
                    }
                } else {
                    this.handler = new  Handler();
                }

                if (this.countDownTask == null) {
                    // Always true here, because the task was just removed and nulled or the
                    // handler, and so any task, did not exist yet.
                    this.countDownTask = new CountDownRunnable(this, scheduledDate);
                }

                this.handler.postDelayed(this.countDownTask, DateUtils.SECOND_IN_MILLIS);
            } else {
                txtQuotaState.setText(R.string.plan_quota_full);
                txtQuotaFull.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.GONE);
            }
        }

        // The plus icon is clickable to open the reinvest tip popup; updateReinvestView below may
        // hide it again.
        if (planDetail.isEnableAutoReinvest()) {
            txtPlus.setVisibility(View.VISIBLE);
            txtPlus.setOnClickListener(this);
        } else {
            txtPlus.setVisibility(View.GONE);
        }

        String yieldsText;
        // Shows a range only when both limits are non-zero, for example down 8 and up 12 give
        // formatRate(8) + "-" + formatRate(12); otherwise the single interest rate.
        if (planDetail.getInterestDownLimit() != 0 && planDetail.getInterestUpLimit() != 0) {
            yieldsText = MoneyFormatter.formatRate(planDetail.getInterestDownLimit()) + "-"
                    + MoneyFormatter.formatRate(planDetail.getInterestUpLimit());
        } else {
            yieldsText = MoneyFormatter.formatRate(planDetail.getIntRate());
        }
        txtYields.setText(yieldsText);

        // 复投的情况
        updateReinvestView(planDetail);
        // 保障机制的View设置
        txtSafeguard.setText(planDetail.getSafeguardWay());
        // A disabled view delivers no clicks, so the safeguard page can only open when a link
        // value exists.
        if (TextUtils.isEmpty(this.planDetail.getSafeguardWayM())) {
            txtSafeguard.setEnabled(false);
        } else {
            txtSafeguard.setEnabled(true);
        }

        // Zero or negative reserve leaves the row in whatever visibility it had, INVISIBLE after
        // initViews.
        if (this.planDetail.getGuaranteeReserve() > 0) {
            layoutGuaranteed.setVisibility(View.VISIBLE);
            txtGuaranteedReserve.setText(MoneyFormatter.formatReserve(this.planDetail
                    .getGuaranteeReserve()));
        }

        // 在招标阶段时,分散债权视图需要隐藏,提示招标中
        if (planDetail.getDisperseLoanAmount() == 0) {
            // A zero disperse-loan amount means loans are still being raised, so the tendering
            // note replaces the loan row.
            layoutDisperseLoan.setVisibility(View.GONE);
            txtPlanLoaning.setVisibility(View.VISIBLE);
        } else {
            layoutDisperseLoan.setVisibility(View.VISIBLE);
            txtPlanLoaning.setVisibility(View.GONE);
        }

        txtTotalDisperseLoan.setText(MoneyFormatter.formatAmount((double) planDetail.getDisperseLoanAmount()));

        txtTotalMemberNum.setText(MoneyFormatter.formatAmount((double) planDetail.getMemberNum()));

        txtQuitRule.setText(planDetail.getQuitTypeTitle());
        txtQuitDescrption.setText(planDetail.getQuitTypeDescription());

        // Amounts go through buildAmountText, which picks the unit and sizes digits and unit
        // differently.
        txtInvestMinAmount.setText(buildAmountText((double) planDetail.getMinInvestAmount()));

        txtTotalInvestAmount.setText(buildAmountText(planDetail.getAccumulatedJoinAmount()));

        // A non-positive maximum means no cap, shown with the "upper" string instead of an amount.
        if (planDetail.getMaxInvestAmount() > 0.0) {
            txtInvestUpperAmount.setText(buildAmountText(planDetail.getMaxInvestAmount()));
        } else {
            txtInvestUpperAmount.setText(R.string.upper);
        }
        // Leading space separates the link text from preceding content in the layout.
        txtAllNumber.setText(String.format(" %s", getString(R.string.click_view_members)));
        txtAllLoans.setText(String.format(" %s", getString(R.string.click_view_loans)));

        txtSafeguard.setOnClickListener(this);
    }

    /**
     * Amounts below 10000 use the plain money unit; larger amounts are divided by 10000 and use
     * the wan unit, so 25000 becomes formatTenThousand(2.5) followed by " " and the wan text.
     */
    private SpannableString buildAmountText(double amount) {
        String unit;
        String amountText;
        if (amount < 10000) {
            unit = getString(R.string.money_unit);
            amountText = MoneyFormatter.formatAmount(amount);
        } else {
            unit = getString(R.string.wan);
            amountText = MoneyFormatter.formatTenThousand(amount / 10000);
        }

        int amountTextLength = amountText.length();
        String moneyText = String.format("%s %s", amountText, unit);

        SpannableString spanMoney = new SpannableString(moneyText);
        // Digits get the title font size; the second span starts at the separating space and
        // covers the unit in the small size.
        spanMoney.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_title)),
                0, amountTextLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanMoney.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_small)),
                amountTextLength, moneyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanMoney;
    }

    /**
     * The four plan types that show the calculator button; any other name, including an unknown
     * one, returns false.
     */
    private boolean isRegularPlanType(String planType) {
        return PlanType.JIEJIEFA.getName().equals(planType) || PlanType.CLASSIC.getName().equals(planType)
                || PlanType.QUARTER.getName().equals(planType) || PlanType.NEW_BEGINNER.getName().equals(planType);
    }

    /**
     * 功能:如果当前显示的Fragment,就显示该Fragment<br>
     * 如果Fragment没有创建,那么就创建并加入到容器中,
     * 如果Fragment已经创建则显示在指定的容器中
     * 
     * @param tabId 资源ID:要求要是唯一的
     */
    private void showTab(int tabId) {
        // 获取Fragment的TAG
        String tag = "" + tabId;
        // 基于tag查找Fragment
        Fragment fragment = findFragment(tag);
        // Fragments are looked up by the decimal string of the tab id, so each tab is created once
        // and reused; tabId must be one of the four ids, because createFragment returns null for
        // others.
        if (fragment == null) {
            // 构造Fragment
            fragment = createFragment(tabId);
        }
        // 设置是否在配置发送变化时保持Fragment实例
        fragment.setRetainInstance(false);
        // 获取Fragment管理器
        FragmentManager fm = getSupportFragmentManager();
        // 获取支持包的事务
        FragmentTransaction t = fm.beginTransaction();
        // 判断Fragment是否添加到容器中
        if (!fragment.isAdded()) {
            // 加入到容器中
            t.add(fragmentContainer.getId(), fragment, tag);
        }
        // 显示fragment
        t.show(fragment).commit();
        // 让fragment更新用户可见提示
        fragment.setUserVisibleHint(true);
    }

    /**
     * 构造Fragment
     * 
     * @param tabId 资源ID
     * @return 构造好的Fragment
     */
    private Fragment createFragment(int tabId) {
        // 定义fragment
        Fragment fragment = null;
        // 根据tabId获取构造对象
        switch (tabId) {
            // Every tab gets its own bundle carrying loanId, so each fragment loads data for the
            // same plan as the activity.
            case R.id.btn_tab_plan_detail:
                // 参数
                Bundle detailParams = new Bundle();
                // 加载loanId
                detailParams.putLong("loanId", loanId);
                // 创建对象
                fragment = new PlansDetailsFragment();
                // 加载参数
                fragment.setArguments(detailParams);
                break;
            case R.id.btn_tab_plan_chart:
                // 参数
                Bundle chartParams = new Bundle();
                // 加载loanId
                chartParams.putLong("loanId", loanId);
                // 创建对象
                fragment = new PlanChartFragment();
                // 加载参数
                fragment.setArguments(chartParams);
                break;
            case R.id.btn_tab_invest_records:
                // 参数
                Bundle investParams = new Bundle();
                // 加载loanId
                investParams.putLong("loanId", loanId);
                // 创建对象
                fragment = new PlanInvestmentsFragment();
                // 加载参数
                fragment.setArguments(investParams);
                break;
            case R.id.btn_tab_plan_question:
                // 参数
                Bundle questionParams = new Bundle();
                // 加载loanId
                questionParams.putLong("loanId", loanId);
                // 创建对象
                fragment = new PlansQuestionFragment();
                // 加载参数
                fragment.setArguments(questionParams);
                break;
            // Unknown ids leave fragment null; showTab relies on only the four tab ids reaching
            // here.
            default:
                break;
        }
        // 返回创建的fragment
        return fragment;
    }

    /**
     * Runs for the initial performClick and every later tab change; VdsAgent is notified before
     * any work.
     */
    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Hides the previously visible fragment in its own transaction before showTab shows or
        // adds the new one, so only one tab is visible.
        if (checkedTab != 0) {
            // 因为tabid,是分组唯一的
            BaseFragment fragment = findFragment("" + checkedTab);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            ft.commit();
        }

        showTab(checkedId);

        // Recorded after showing, so the next change knows which fragment to hide.
        checkedTab = checkedId;
    }

    /**
     * 加载计划详情
     * 
     * @param loanId 计划ID
     */
    private void loadPlanDetail(long loanId) {

        // Loading is shown before the request; qualify-check errors come back through
        // handleApiResponse, success through PlanDetailCallback.
        showLoading();
        sendRequest(new PlanQualifyCheckRequest(loanId), new PlanDetailCallback(this));
    }

    /**
     * Three states: no auto-reinvest hides everything, auto-reinvest without calculation shows
     * only the plus, and a calculated earning decides between plus and earning note.
     */
    private void updateReinvestView(PlanDetail planDetail) {
        if (!planDetail.isEnableAutoReinvest()) {// 没有开启自动续投，加号和续投图标都不显示
            txtPlus.setVisibility(View.GONE);
            txtReinvestNote.setVisibility(View.GONE);
            layExtraInterest.setVisibility(View.GONE);
            return;
        }
        // 开启了自动续投，但是没有续投计算收益, 显示加号，续投图标不显示
        if (!planDetail.isEnableReinvestCalc()) {
            // Auto-reinvest without earning calculation: plus icon only.
            txtPlus.setVisibility(View.VISIBLE);
            txtReinvestNote.setVisibility(View.GONE);
            layExtraInterest.setVisibility(View.GONE);
            return;
        }
        // 开启了自动续投，也开启了续投收益计算
        double reinvestEarning = planDetail.getreinvestEarning();
        // Double.compare returns -1, 0 or 1; a negative earning matches neither branch and leaves
        // the views as they were.
        int compare = Double.compare(reinvestEarning, 0.0);
        if (compare == 0) { // 续投收益为0，显示加号，续投图标不显示
            txtPlus.setVisibility(View.VISIBLE);
            txtReinvestNote.setVisibility(View.GONE);
            layExtraInterest.setVisibility(View.GONE);
        } else if (compare == 1) { // 续投收益大于0，隐藏加号，显示续投收益
            // An earning of 12.5 shows "12.5" in the extra-interest text and "12.5" plus the yuan
            // text inside the extra_freetime note.
            txtExtraInterest.setText(Double.toString(reinvestEarning));
            txtReinvestNote.setText(getString(R.string.extra_freetime, Double.toString(reinvestEarning)
                    + getString(R.string.yuan)));
            txtPlus.setVisibility(View.GONE);
            txtReinvestNote.setVisibility(View.VISIBLE);
            layExtraInterest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载爬坡数据
     */
    private void loadEarningCounter() {
        // Success goes through EarningCounterCallback; a failure is caught in handleApiResponse,
        // which hides loading and disables the calculator button.
        PlanEarningCounterRequest earningCounterRequest = new PlanEarningCounterRequest(this.loanId);
        showLoading();
        sendRequest(earningCounterRequest, new EarningCounterCallback(this));
    }

    /**
     * 加载虚拟计划详情
     */
    private void loadVirtualPlan() {
        // The same id is sent both to the request and as the virtualLoanId parameter, with hidden
        // plans included.
        showLoading();
        ApiRequest request = new PlanDetailRequest(this.loanId);
        request.addParam("virtualLoanId", this.loanId);
        request.addParam("showHidden", true);
        sendRequest(request, new VirtualPlanCallback(this));
    }

    /**
     * 判断是否需要加载定期计划绑定信息
     */
    private boolean canRegularInvest(PlanDetail planDetail) {
        // Binding data is only fetched for a loaded plan with regular invest enabled and a
        // logged-in user.
        return planDetail != null && planDetail.isEnableRegularInvest() && SessionManager.getInstance().isLoggedIn();
    }

    /**
     * Login first, then real-name check, then either the bound-plan result page or the bind page.
     */
    private void startRegularInvest() {
        // 判断用户是否已经登录
        if (SessionManager.getInstance().isLoggedIn()) {
            // 用户已经登录
            // 判断用户是否已经实名认证
            if (StringUtils.isEmpty(UserProfileUtils.getInstance().getProfile().getRealName())) {
                // 将要进行身份认证
                startActivity(new Intent(PlanDetailsActivity.this, RealNameAuthenticationActivity.class));
            } else {
                // termlyBound reflects the last setTermlyRecords result and is false while a
                // binding request is pending.
                if (termlyBound) {
                    // 已经绑定
                    Intent intent = new Intent(PlanDetailsActivity.this, TermlyPlanResultActivity.class);

                    // loanId is only added together with the record fields, so without records the
                    // result page starts with no extras.
                    if (agreementRecords != null) {
                        intent.putExtra("amount", agreementRecords.getAmount());
                        intent.putExtra("date", agreementRecords.getDeductDay());
                        intent.putExtra("firstDay", agreementRecords.getStartDate());
                        intent.putExtra("isNeedUpdateAccount", agreementRecords.isNeedToUpdateAccN());
                        intent.putExtra("loanId", loanId);
                    }

                    startActivity(intent);
                } else {
                    // 尚未绑定
                    openTermlyBind();
                }
            }
        } else {
            // Users who are not logged in are sent to the login page instead.
            startActivity(new Intent(PlanDetailsActivity.this, AccountLoginActivity.class));
        }
    }

    /**
     * 加载用户的定期计划绑定信息
     */
    private void loadTermlyRecords() {

        // Cleared before the request so the plan counts as unbound until the callback reports
        // records.
        agreementRecords = null;
        termlyBound = false;

        // Loading is not shown here; onResume shows it before calling, while showPlanDetail does
        // not.
        sendRequest(new BindStatusRequest(), new TermlyRecordsCallback(this));
    }

    /**
     * Passes only loanId; the bind activity does the rest.
     */
    private void openTermlyBind() {
        Intent intent = new Intent(this, TermlyRegularBindActivity.class);
        intent.putExtra("loanId", loanId);
        startActivity(intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Views are dispatched by identity against the fields below; unrecognised views do
        // nothing.
        VdsAgent.onClick(this, v);

        if (v.equals(layoutDisperseLoan)) {
            ((RadioButton) tabGroup.getChildAt(1)).setChecked(true);
            // Selects the tab at child index 1 and scrolls so its content is on screen.
            contentLayout.scrollToBottom();
        } else if (v.equals(layoutTotalMember)) {
            // The current tab is read first, because setChecked on an already checked button fires
            // no change; in that case a ScrollRunnable is posted to the container instead.
            int checkedTabId = tabGroup.getCheckedRadioButtonId();
            RadioButton onlyBtn = (RadioButton) tabGroup.getChildAt(2);
            onlyBtn.setChecked(true);
            contentLayout.scrollToBottom();
            if (checkedTabId == onlyBtn.getId()) {
                contentLayout.post(new ScrollRunnable(this));
            }
        } else if (v.equals(txtPlus)) {

            // Popup size comes from dimension resources, so it scales with screen density.
            Resources resource = getResources();
            int width = resource.getDimensionPixelSize(R.dimen.reinvest_popup_width);
            int height = resource.getDimensionPixelSize(R.dimen.reinvest_popup_height);
            PopupHelper.showTip(txtPlus, width, height, R.string.plan_is_plus_title,
                    R.string.plan_is_plus);
        } else if (v == txtSafeguard) {
            // 理财计划(保障措施)
            EventsUtils.trackEvent("DCBZ_" + loanId);
            // Only reachable after bindPlanDetail set this listener, so planDetail is loaded here;
            // the link is built from the mobile safeguard value.
            WebViewActivity.startWebPageSimple(PlanDetailsActivity.this,
                    UrlBuilder.buildUrl(planDetail.getSafeguardWayM()), planDetail.getSafeguardWay(), false);
        } else if (v == btnInvest) {
            // Clicks before a plan has loaded are ignored.
            if (planDetail != null) {
                if (planDetail.isEnableRegularInvest()) {
                    // 定期计划
                    EventsUtils.trackEvent("LJJR_" + loanId);
                    startRegularInvest();
                } else {
                    EventsUtils.trackEvent("LJTZ_" + loanId);
                    EventsUtils.trackLoanClick(planDetail.getLoanId(),
                            EventsUtils.EventClicks.PLAN_DETAILS_INVEST);
                    // Quota left starts the qualify-check purchase path; otherwise a waiting list
                    // opens the appointment page; with neither, nothing happens.
                    if (openAmount > 0.0) {
                        investPlan(planDetail);
                    } else if (enableWaitingList) {
                        openAppointment(planDetail);
                    }
                }
            }
        } else if (v == btnCalculate) {
            // 点击爬坡计算器的方法
            loadEarningCounter();
        }
    }

    /**
     * 打开预约页面
     * 
     * @param planDetail 需要预约的计划
     */
    private void openAppointment(PlanDetail planDetail) {
        // Uses the plan's own waiting list id rather than the copied field.
        Intent intent = new Intent(this, PlanAppointmentActivity.class);
        intent.putExtra("loanId", planDetail.getLoanId());
        intent.putExtra("waitingListId", planDetail.getWaitingListId());
        startActivity(intent);
    }

    /**
     * Creates a calculator only when none is open, so repeated earning results while it is showing
     * are ignored; needs earningContent and planDetail already set.
     */
    private void showCalculator() {
        if (this.calculator == null) {
            this.calculator = new PlanCalculator(this);
            this.calculator.setOnDismissListener(this.dismissListener);
            this.calculator.show(this.earningContent,  this.planDetail.isEnableAutoReinvest(), this.planDetail);
        }
    }

    /**
     * Logged-in users go through a qualify check whose success path reaches the static
     * openInvestment, which marks canInvest before starting the page.
     */
    private void investPlan(PlanDetail planDetail) {
        EventsUtils.trackClick(EventClicks.INVEST_PLAN_D);
        // 判断当前是否已经登录
        if (SessionManager.getInstance().isLoggedIn()) {
            // 用户已经登录
            // 验证是否可以购买
            showLoading();
            // Errors from this check are matched in handleApiResponse and can set buyHint.
            sendRequest(new PlanQualifyCheckRequest(planDetail.getLoanId()),
                    new InvestPlanCallback(this, planDetail));
        } else {
            // 用户没有登录
            Intent intent = new Intent(this, AccountLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 打开投资页面
     * 
     * @param planDetail 将要投资的计划
     */
    private void openInvestment(PlanDetail planDetail) {
        // Forwards the campaign values read in initViews, which may be null, together with
        // canInvest.
        Intent intent = new Intent(this, InvestmentActivity.class);
        intent.putExtra("loanId", planDetail.getLoanId());
        intent.putExtra("referralKey", referralKey);
        intent.putExtra("utmSource", utmSource);
        intent.putExtra("utmMedium", utmMedium);
        intent.putExtra("utmCampaign", utmCampaign);
        intent.putExtra("canInvest", canInvest);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown before destruction so the runnable does not run against a
        // destroyed activity.
        if (this.handler != null && this.countDownTask != null) {
            this.handler.removeCallbacks(this.countDownTask);
        }
        super.onDestroy();
        fragments.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecks the binding on each resume, so returning from the bind or result pages
        // refreshes the regular-invest button text.
        if (canRegularInvest(planDetail)) {
            showLoading();
            loadTermlyRecords();
        }
    }

    // Static accessors for the request callbacks and runnables.

    /** A loaded plan: kept, shown, and its regular-invest binding loaded when it has one. */
    public static void showPlanDetail(PlanDetailsActivity activity, PlanDetail planDetail) {
        // The field is assigned before binding because bindPlanDetail reads this.planDetail.
        activity.planDetail = planDetail;
        activity.bindPlanDetail(planDetail);
        activity.updateReinvestView(planDetail);
        // The binding request starts only after the first bind, so button text is updated again
        // once records arrive.
        if (activity.canRegularInvest(planDetail)) {
            activity.loadTermlyRecords();
        }
    }

    public static void loadVirtualPlan(PlanDetailsActivity activity) {
        activity.loadVirtualPlan();
    }

    public static void showEarning(PlanDetailsActivity activity, PlanEarningContent earningContent) {
        // Stored first because showCalculator passes it to the calculator.
        activity.earningContent = earningContent;
        activity.showCalculator();
    }

    public static void openInvestment(PlanDetailsActivity activity, PlanDetail planDetail) {
        // Set only on this path, so the investment page receives true only after a qualify check
        // has led here.
        activity.canInvest = true;
        activity.openInvestment(planDetail);
    }

    public static void setTermlyRecords(PlanDetailsActivity activity,
            TermlyPlanRecordsContent.AgreementRecords records) {
        activity.agreementRecords = records;
        // Null records mean the user has no binding; a loaded plan is rebound so the button text
        // matches.
        activity.termlyBound = records != null;
        if (activity.planDetail != null) {
            activity.bindPlanDetail(activity.planDetail);
        }
    }

    public static void updateCountDown(PlanDetailsActivity activity, double scheduledDate) {
        activity.updateCountDown(scheduledDate);
    }

    /**
     * Null until bindPlanDetail has created the handler for a countdown.
     */
    public static Handler getHandler(PlanDetailsActivity activity) {
        return activity.handler;
    }

    public static void scrollToBottom(PlanDetailsActivity activity) {
        activity.contentLayout.scrollToBottom();
    }

    /**
     * Lets the next earning result open a fresh calculator.
     */
    public static void clearCalculator(PlanDetailsActivity activity) {
        activity.calculator = null;
    }
}
