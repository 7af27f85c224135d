/*
 * Drives the plan investment screen. Each public load method starts a background task that reads
 * from the ServiceLocator repositories or the fund service, and the task's callback pushes the
 * result into InvestView. init must run first, since it stores the plan id, amount, limit and
 * product type that needsConfirmation, submitInvest and loadMatchCounts read later.
 * possibleLoanNum is written when the invest model loads and reused when dispersion results
 * arrive. Investment errors that carry an ErrorMessage become either a qualification dialog flow
 * or a toast.
 */
package com.solmero.lender.ui.presentation.investment.plan.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.mappedplan.cancel.MappedPlanCancelRepository;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCheckResult;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.datasource.StringTemplates;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.agreement.InvestCheckText;
import com.solmero.lender.data.entity.invest.DispersionEntity;
import com.solmero.lender.data.entity.invest.InvestEntity;
import com.solmero.lender.data.entity.investaccounts.CashEntity;
import com.solmero.lender.domain.model.invest.InvestModel;
import com.solmero.lender.domain.model.loan.MatchCountModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.ui.presentation.investment.plan.RightTestActivity;
import com.solmero.lender.ui.presentation.investment.plan.view.InvestView;
import com.solmero.lender.ui.util.RiskLevels;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.lender.widget.CustomerServiceDialog;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 团理财投资presenter. <br/>
 */
public class InvestPresenter extends Presenter {
    /**
     * Used to build dialogs and toasts, read resources and start RightTestActivity.
     */
    public Context context;
    protected InvestView view;
    /**
     * Set by init and read when the invest and match-count queries run.
     */
    private long planId;

    /**
     * 投资时附带的planId，不大于0时不传.
     */
    private long secondaryPlanId;

    /**
     * 类型.
     */
    private String productType;

    /**
     * 预选择金额.
     */
    private double requestedAmount;

    /**
     * 投资限额.
     */
    private BigDecimal investmentLimit;

    /**
     * 预期投资的金额。
     */
    private double amount;

    /**
     * 可分散的借款数量。
     */
    private int possibleLoanNum;

    public InvestPresenter(Context context, InvestView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 刷新当前账户的余额.
     * 
     * @param checkBalance 是否需要判断金额是否足够
     */
    public final void refreshCash(boolean checkBalance) {
        fetchCash(checkBalance);
    }

    /**
     * The result always reaches applyCash with shouldSetMaxAmount false, so only the auto-set
     * branch there can run from this path.
     */
    private void fetchCash(boolean checkBalance) {
        this.<CashEntity>newTaskBuilder()
                .setWork(this::queryAvailableCash)
                .setResultCallback(cash -> applyCash(false, checkBalance, cash))
                .runDefault();
    }

    private CashEntity queryAvailableCash() {
        // Every query method in this presenter calls SingletonHolder.getInstance() before reading
        // ServiceLocator.instance.
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getProfitRepository().loadCash();
    }

    private void applyCash(boolean shouldSetMaxAmount, boolean shouldAutoSetAmount,
            CashEntity cashEntity) {
        BigDecimal balance = cashEntity.getAvailableCash();
        // A null balance skips every view update.
        if (balance != null) {
            double cashLimit = balance.doubleValue();
            view.setMinAmount(cashLimit);
            if (shouldSetMaxAmount) {
                view.setMaxAmount(cashLimit);
            } else if (shouldAutoSetAmount) {
                // auto set amount
                double requestValue = requestedAmount - cashLimit;
                // Example: requesting 5000 with 3000 available gives 2000, which becomes the
                // amount. With 6000 available the difference is -1000, so the same login-or-survey
                // choice as in init is made.
                if (requestValue > 0) {
                    view.setAmount(requestValue);
                } else if (needsConfirmation()) {
                    view.onLoginRequired();
                } else {
                    routeToSurvey();
                }
            }
        }
    }

    /**
     * 加载可能投资的loan的明细.
     */
    public final void loadInvestModel(long planId, long otherPlanId) {
        this.<InvestModel>newTaskBuilder()
                .setWork(() -> queryInvestModel(planId, otherPlanId))
                .setResultCallback(this::onInvestModelLoaded)
                .runDefault();
    }

    private static InvestModel queryInvestModel(long planId, long otherPlanId) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.services.getFundService().getInvestModel(planId,
                otherPlanId);
    }

    private void onInvestModelLoaded(InvestModel investModel) {
        // onDispersionLoaded and onDispersionError pass this value to setRange; it stays 0 until a
        // model has loaded.
        this.possibleLoanNum = investModel.getPossibleDisperseLoanNum();

        final InvestView currentView = view;
        if (currentView != null) {
            currentView.showInvest(investModel);
        }
    }

    /**
     * 加载投资协议内容.
     */
    public final void loadCheckText() {
        this.<InvestCheckText>newTaskBuilder()
                .setWork(this::queryCheckText)
                .setResultCallback(this::onCheckTextLoaded)
                .runDefault();
    }

    private InvestCheckText queryCheckText() {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getWalletRepository().loadInvestCheckText();
    }

    private void onCheckTextLoaded(InvestCheckText investCheckText) {
        // Nothing is shown when the response or its content is null.
        if (investCheckText != null && investCheckText.getContent() != null) {
            String checkText = investCheckText.getContent().getCheckText();
            view.showMessage(checkText);
        }
    }

    /**
     * 检测理财计划映射.
     * 
     * @param planId planId
     */
    public final void loadMappedPlanCheck(long planId) {
        this.<MappedPlanCheckResult>newTaskBuilder()
                .setWork(() -> queryMappedPlanCheck(planId))
                .setResultCallback(this::onMappedPlanChecked)
                .runDefault();
    }

    private MappedPlanCheckResult queryMappedPlanCheck(long planId) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getMappedPlanRepository().checkMappedPlan(planId);
    }

    private void onMappedPlanChecked(MappedPlanCheckResult result) {
        // A plan counts as mapped when its mapping type is NEW_TYPE or its plan group is
        // PORTFOLIO_PLAN. A null result counts as not mapped.
        boolean mappedPlan = result != null
                && ("NEW_TYPE".equals(result.getMappingType())
                        || "PORTFOLIO_PLAN".equals(result.getPlanGroup()));
        view.setLoading(mappedPlan);
    }

    /**
     * 加载可分散的loan数量
     */
    public final void loadDispersion(long planId, double amount) {
        // Unlike the other loads, this task runs through runSilently. Its start hook is
        // showLoading, which calls view.onInvestFailed.
        this.<Integer>newTaskBuilder()
                .setOnStart(this::showLoading)
                .setWork(() -> queryDispersion(planId, amount))
                .setResultCallback(this::onDispersionLoaded)
                .setErrorHandler(this::onDispersionError)
                .runSilently();
    }

    private void showLoading() {
        view.onInvestFailed();
    }

    private Integer queryDispersion(long planId, double amount) {
        SingletonHolder.getInstance();
        DispersionEntity dispersionEntity =
                ServiceLocator.instance.repositories.getInvestRepository().getDispersion(planId, amount);

        // A null entity yields 0 instead of an error.
        int result = 0;
        if (dispersionEntity != null) {
            result = dispersionEntity.getResult();
        }

        return result;
    }

    private void onDispersionLoaded(Integer dispersionNumber) {
        view.setRange(possibleLoanNum, dispersionNumber);
    }

    private boolean onDispersionError(Throwable throwable) {
        // On failure the second setRange argument is -1 instead of a count.
        view.setRange(possibleLoanNum, -1);
        return false;
    }

    /**
     * 取消映射计划后加载投资信息.
     */
    public final void loadMappedInvest(

            long mappedPlanId
            , long planId
            , long otherPlanId) {
        this.<InvestModel>newTaskBuilder()
                .setWork(() -> queryMappedInvest(
                        mappedPlanId, planId, otherPlanId
                ))
                .setResultCallback(this::onMappedInvestLoaded)
                .runDefault();
    }

    /**
     * The mapped plan is cancelled first, and the invest model is fetched only if the cancel
     * succeeds. A failed cancel returns null, which the callback reports through onInvestStart.
     */
    private static InvestModel queryMappedInvest(long mappedPlanId, long planId,
            long otherPlanId) {
        SingletonHolder.getInstance();
        ServiceRegistry services = ServiceLocator.instance.services;
        return MappedPlanCancelRepository.cancelPlan(mappedPlanId).isCancelSuccess()
                ? services.getFundService().getInvestModel(planId, otherPlanId) : null;
    }

    private void onMappedInvestLoaded(InvestModel investModel) {
        final InvestView currentView = view;
        if (currentView != null) {
            if (investModel == null) {
                currentView.onInvestStart();
            } else {
                currentView.showInvestDetail(investModel);
            }
        }
    }

    /**
     * 初始化投资参数.
     */
    public final void init(double amount, double requestedAmount, BigDecimal investmentLimit, long planId
            , long offlinePlanId, String type) {
        // All fields are assigned before the branch below, because needsConfirmation reads amount,
        // investmentLimit and productType.
        this.amount = amount;
        this.requestedAmount = requestedAmount;
        this.investmentLimit = investmentLimit;
        this.planId = planId;
        this.secondaryPlanId = offlinePlanId;
        this.productType = type;

        // A positive requested amount is shown directly. Otherwise login is required when
        // needsConfirmation holds, and routeToSurvey decides in all other cases.
        if (requestedAmount > 0) {
            view.setAmount(requestedAmount);
        } else if (needsConfirmation()) {
            view.onLoginRequired();
        } else {
            routeToSurvey();
        }
    }

    /**
     * 根据问卷开关决定下一步.
     */
    public final void routeToSurvey() {
        // Reads the enableSurveyV2 breaker as it stands; onRetestClicked synchronizes the same
        // breaker before using it.
        if (BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableSurveyV2")) {
            view.onRefresh();
        } else {
            view.onClose();
        }
    }

    /**
     * 投资
     */
    public final void invest() {
        submitInvest();
    }

    /**
     * 真正执行投资的任务
     */
    protected void submitInvest() {
        // A non-positive secondaryPlanId reaches the repository as null. planId and amount are
        // read from the fields when the task runs.
        Long offlinePlanId = secondaryPlanId > 0 ? Long.valueOf(secondaryPlanId) : null;
        this.<InvestEntity>newTaskBuilder()
                .setWork(() -> queryInvestEntity(offlinePlanId))
                .setResultCallback(this::onInvestSubmitted)
                .setErrorHandler(this::onInvestError)
                .runDefault();
    }

    private InvestEntity queryInvestEntity(Long offlinePlanId) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getInvestRepository().getInvest(planId, amount,
                offlinePlanId);
    }

    private void onInvestSubmitted(InvestEntity entity) {
        long orderId = entity.getOrderId();
        // The view gets the server's order id and date together with the presenter's own amount.
        view.setInvestParams(orderId, amount, entity.getInvestDate());
    }

    private boolean onInvestError(Throwable throwable) {
        // Only an ErrorMessage can be reported as handled; any other throwable returns false.
        return throwable instanceof ErrorMessage
                && handleErrorMessage((ErrorMessage) throwable);
    }

    private QualificationTestStatusContent queryQualificationStatus() {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getMiscRepository().fetchQualificationTestStatus();
    }

    private void showQualificationDialog(QualificationTestStatusContent qualificationStatus) {
        // The ceiling is formatted with its unit and inserted into the exceed message. The
        // negative button starts the retest path, and the positive one the amount-change path.
        double money = qualificationStatus.getInvestmentCeiling();
        String balance = context.getResources().getString(R.string.invest_exceed_mgs,
                SpanUtils.Formatters.getAmountFormatter().formatWithUnit(context, money));
        new AlertDialog2.Builder(context)
                .setMessage(balance)
                .setNegativeButton(R.string.invest_re_qualification,
                        (di, i) -> onRetestClicked(qualificationStatus, di, i))
                .setPositiveButton(R.string.invest_modify_amount, this::onModifyAmountClicked)
                .create();
    }

    private void onRetestClicked(QualificationTestStatusContent qualificationStatus,
            DialogInterface di, int i) {
        BreakerConfigManager configManager = BreakerConfigManager.InstanceHolder.INSTANCE;
        // The breaker is synchronized first, so onSurveyFlagChecked decides on the value delivered
        // by that call.
        configManager.synchronize(context,
                "enableSurveyV2",
                breakerEntity -> onSurveyFlagChecked(qualificationStatus, breakerEntity));
    }

    private void onSurveyFlagChecked(QualificationTestStatusContent qualificationStatus,
            BreakerEntity breakerEntity) {
        if (breakerEntity.getValue()) {
            // 开关开启，才允许开启测试
            if (qualificationStatus.getRemainingCount() > 0) {
                // Retesting opens only while attempts remain.
                RightTestActivity.start(context);
            } else {
                // 剩余测试次数为0
                new AlertDialog2.Builder(context)
                        .setMessage(R.string.invest_no_change)
                        .setNegativeButton(R.string.invest_custom, this::showCallServiceDialog)
                        .setPositiveButton(R.string.invest_modify_amount,
                                this::onCustomAmountClicked)
                        .create();
            }
        } else {
            // 暂时未开通测评
            ToastHelper.showDefaultToast(context, R.string.invest_no_open_qualification);
        }
    }

    /**
     * The amount buttons of both the ceiling dialog and the no-attempts dialog end in
     * view.onInvestSuccess.
     */
    private void onModifyAmountClicked(DialogInterface dialog, int which) {
        view.onInvestSuccess();
    }

    private void onCustomAmountClicked(DialogInterface dialog, int which) {
        view.onInvestSuccess();
    }

    protected final boolean handleErrorMessage(ErrorMessage errorMessage) {
        String errorCode = errorMessage.getErrorCode();
        boolean handled = false;
        // The first branch loads the qualification status in the background and shows the ceiling
        // dialog. The second applies only when a view is attached and the code is 10003: it
        // formats the template named by the error code with the error's arguments, and falls back
        // to the exception message when the template yields nothing.
        if (StringUtils.isEqual(errorCode, "")) {
            this.<QualificationTestStatusContent>newTaskBuilder()
                    .setWork(this::queryQualificationStatus)
                    .setResultCallback(this::showQualificationDialog)
                    .runDefault();
            handled = true;
        } else if (view != null && 10003 == errorMessage.getCode()) {
            String msg =
                    StringTemplates.formatTemplate(errorCode, errorMessage.getErrorMessageArgs());
            msg = StringUtils.isEmpty(msg) ? errorMessage.getMessage() : msg;
            ToastHelper.showToast(context,
                    msg
            );
            handled = true;
        }
        return handled;
    }

    /**
     * 格式化金额，null时返回空串.
     */
    public static String formatAmount(BigDecimal amount) {
        if (amount == null) {
            return "";
        } else {
            // A non-null amount is converted to double before formatting.
            return SpanUtils.Formatters
                    .getAmountFormatter().format((Double) BigDecimalUtils.toDouble(amount));
        }
    }

    /**
     * 投资金额不超过投资限额的10%且产品类型满足条件时返回true.
     */
    protected boolean needsConfirmation() {
        // Example: a limit of 50000 gives a threshold of 5000. An amount of 4000 then qualifies if
        // RiskLevels.isNewBeginner accepts the product type, while 6000 never does.
        BigDecimal investAmount = BigDecimalUtils.multiply(BigDecimal.valueOf(0.1),
                investmentLimit
        );
        return BigDecimalUtils.isLessOrEqual(BigDecimal.valueOf(amount), investAmount)
                && RiskLevels.isNewBeginner(productType);
    }

    /**
     * Queries with the planId and amount stored by init.
     */
    public final void loadMatchCounts() {
        this.<List>newTaskBuilder()
                .setWork(this::queryMatchCounts)
                .setResultCallback(this::onMatchCountsLoaded)
                .runDefault();
    }

    private List queryMatchCounts() {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.services.getFundService().getMatchCounts(planId, amount);
    }

    /**
     * Adds up the counts of every returned model; a null or empty list gives 0.
     */
    private void onMatchCountsLoaded(List<MatchCountModel> counts) {
        int totalCount = 0;
        if (!CollectionUtils.isEmpty(counts)) {
            for (MatchCountModel model : counts) {
                totalCount += model.getCount();
            }
        }
        view.setTermMonths(totalCount);
    }

    /**
     * 格式化金额，匹配时去掉小数部分
     * 
     * @param amount 格式化的值
     */
    public static String formatWholeAmount(BigDecimal amount) {
        String formatDouble = SpanUtils.Formatters.getAmountFormatter().formatDecimal(amount);
        // When the formatted text matches the pattern, everything from the first dot on is
        // dropped, so 1,000.00 becomes 1,000. Otherwise the text is returned unchanged.
        if (Pattern.compile("").matcher(formatDouble).matches()) {
            return formatDouble.substring(0, formatDouble.indexOf("."));
        } else {
            return formatDouble;
        }
    }

    private void showCallServiceDialog(DialogInterface d, int i) {
        // 拨打客服电话
        CustomerServiceDialog callServiceDialog = CustomerServiceDialog.create(context);
        callServiceDialog.show();
    }
}
