/*
 * Runs the debt transfer screen for one plan. On init it loads the plan model in the background
 * and renders it in one of two ways, depending on whether the transfer uses a free quota. In free
 * mode it also requests an e-signature, whose callback loads and shows the agreement check text.
 * Each amount the user types goes through validateAmount, which sets the error text and the
 * confirm/submit buttons and then updates the fee. Non-free plans compute the fee locally from the
 * fee rate; free plans fetch it from the repository after a 300 ms debounce. Async callbacks write
 * planModel, transferFee, hasError and estimatedCount, and the input handlers read them, so
 * several public methods expect the plan to have loaded already.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell.map;

import android.view.View;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.data.entity.DebtSellProjectListEntity;
import com.solmero.lender.data.entity.DebtSellQiansudiEntity;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.EstimateSellProjectCountEntity;
import com.solmero.lender.data.entity.MappedDebtSellTransferFeeEntity;
import com.solmero.lender.data.entity.ResultEntity;
import com.solmero.lender.data.entity.agreement.AgreementCheckText;
import com.solmero.lender.data.entity.agreement.TransferCheckText;
import com.solmero.lender.domain.model.product.PlanDebtSellModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.ui.presentation.electricsignature.ESignatureHelper;
import com.solmero.lender.util.MainHandler;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

import solmero.com.R;

public final class TransferPresenter<T extends DebtSellMapView> extends BaseDebtSellMapPresenter<T> {
    /**
     * Written only by setAgreed; in free mode after a minimum-amount error it decides whether
     * confirm is enabled.
     */
    private boolean agreed;
    /**
     * Set once the lowest-mapping warning has been shown, so onAmountInput shows it at most once;
     * nothing here resets it.
     */
    protected boolean lowestMappingWarned;
    /**
     * Set by showMinAmountError and never cleared here; while true, validateAmount returns true at
     * once and the forced full amount can no longer be re-validated.
     */
    private boolean hasError;
    /**
     * Last fee value. calculateFee writes the unrounded product and showFee writes the fee it
     * displayed, which can be -1 after a fetch error. onTransferResult opens the success screen
     * only when this is at least 0, and needsReturnFeeConfirm checks whether it is above 0.
     */
    private double transferFee;
    protected ESignatureHelper eSignatureHelper;
    private boolean noRedeemLoans;
    /**
     * A single reusable Runnable, so cancelFeeRefresh can remove any pending post of it by
     * identity before a new one is scheduled.
     */
    private TransferPresenter<T>.FeeRefreshTask feeRefreshTask = new FeeRefreshTask();
    /**
     * Stays -1 until onEstimateLoaded stores a server estimate; the lowest-mapping warning in
     * onAmountInput needs it to be at least 0.
     */
    protected int estimatedCount = -1; // 估算的项目数量
    /**
     * Null until showPlan runs; fillMaxAmount, fillFreeAmount, validateAmount and calculateFee
     * guard against that, while hasInvestments and the free path of onAmountInput do not.
     */
    protected PlanDebtSellModel planModel;


    public TransferPresenter(TaskFactory taskFactory, ServiceLocator serviceLocator,
            T view) {
        super(taskFactory, serviceLocator, view);
    }

    @Override
    protected final void onInit(ServiceLocator serviceLocator) {
        super.onInit(serviceLocator);

        // ESignature
        eSignatureHelper = new ESignatureHelper(view.getContext(), uiBinder, serviceLocator);
        // 加载协议开关配置
        BreakerConfigManager.InstanceHolder.INSTANCE.refresh(view.getContext(), false);

        // Hides the Qiansudi block up front when disabled; loadQiansudi checks the same switch
        // again before it shows anything.
        if (!isQiansudiEnabled()) {
            view.showQiansudi(null, false);
        }
        // Computed once, so the fetch and the render lambdas below use the same mode even though
        // both run later.
        final boolean free = isFreeTransfer();

        // 拉取转让计划信息并显示
        uiBinder.createWith(() -> fetchPlan(free))
                .setResultCallback((PlanDebtSellModel planModel) -> showPlan(free, planModel))
                .runDefault();
        // The callback is set before the request is sent, so the signature result is routed to
        // loadCheckText, which then fetches and shows the check text.
        if (free) {
            String planIdText = Long.toString(planId);
            eSignatureHelper.callback = entity -> loadCheckText(entity);
            eSignatureHelper.signatureType = ESignatureHelper.ESignatureType.TRANSFER;
            eSignatureHelper.presenter.requestSignatureByPair("TRANSFER", planIdText);
        }
    }

    /**
     * 拉取转让计划信息
     */
    private PlanDebtSellModel fetchPlan(boolean free) {
        // Runs as the background work of the task built in onInit; free is passed to the service,
        // so the returned model matches the layout showPlan picks.
        return service.getRechargeService().getPlanDebtSell(planId, userId, free);
    }

    /**
     * 显示转让计划信息
     */
    private void showPlan(boolean free, PlanDebtSellModel planDebtSellModel) {
        // Stored before rendering so that the input handlers, fillMaxAmount and calculateFee work
        // from this model.
        planModel = planDebtSellModel;

        if (free) {
            showFreePlan(planDebtSellModel);
        } else {
            showNonFreePlan(planDebtSellModel);
        }
    }

    // 显示带免费额度的转让信息
    private void showFreePlan(PlanDebtSellModel planModel) {
        String planName = planModel.getPlanName();
        if (!hasCustomTitle()) {
            view.setTitle(view.getString(R.string.debtsell_title, planName));
        }
        // -1 is used throughout as "fee not known yet" and always goes with a hidden fee row.
        double fee = -1.0;
        view.showTransferFee(fee);
        view.setFeeVisible(false);

        double transferableAmount = planModel.getTransferableAmount();
        view.showTransferableAmount(transferableAmount);

        double minAmount = planModel.getMinTransferAmount();

        double freeAmount = planModel.getFreeTransferPrincipal();

        view.showMinAmountHint(view
                .getString(R.string.planSellActivity_minTransferAmount,
                        SpanUtils.Formatters.getAmountFormatter().format(minAmount)));

        // Partial means the free quota covers only part of what can be sold. For example, free
        // 5000 with transferable 8000 shows the charge row and hides fill-all, while free 8000
        // shows free-of-charge.
        boolean isPartial = freeAmount < transferableAmount;
        // Submit starts enabled only when the free principal lies strictly between 0 and the
        // transferable amount.
        getMapView().setSubmitEnabled(isFreeTransferValid());
        view.setFreeOfChargeVisible(!isPartial);
        view.setChargeVisible(isPartial);

        view.setFillAllVisible(!isPartial);

        view.showFeeDescription(planModel.getTransferFeeDescription());

        getMapView().setFreeTransferPrincipal(freeAmount);

        view.showTips(planModel.getTransferPageTips());

        // When even the whole transferable amount is below the minimum, the amount is forced to
        // the full value and locked through showMinAmountError.
        if (DoubleMath.isLessThan(planModel.getTransferableAmount(), minAmount)) {
            showMinAmountError(view.getString(
                    R.string.planSellActivity_amountMinThannPartialTransferAmount));
        }
    }

    // 显示按持有天数与费率收费的转让信息
    private void showNonFreePlan(PlanDebtSellModel planModel) {
        String planName = planModel.getPlanName();
        if (!hasCustomTitle()) {
            view.setTitle(view.getString(R.string.debtsell_title, planName));
        }
        double fee = -1.0;
        view.showTransferFee(fee);
        view.setFeeVisible(false);

        long holdDays;

        // Fee for the full transferable amount; calculateFee also overwrites the transferFee field
        // as a side effect.
        fee = calculateFee(planModel.getTransferableAmount());

        double minAmount = planModel.getMinTransferAmount();

        view.showMinAmountHint(view
                .getString(R.string.planSellActivity_minTransferAmount,
                        SpanUtils.Formatters.getAmountFormatter().format(minAmount)));
        view.showTransferableAmount(planModel.getTransferableAmount());

        // Days still to hold before the transfer is free. For example, advised 90 and held 30
        // gives 60; the result is zero or negative once the advised period has passed.
        holdDays = planModel.getAdviseHoldingDays() - planModel.getHoldingDays();

        // Shows free-of-charge only when the holding period is met and the computed fee is 0;
        // calculateFee returns 0 for any fee up to 0.01.
        if (holdDays <= 0 && DoubleMath.isEqual(fee, 0)) {
            view.showTransferFee(0);
            view.setFreeOfChargeVisible(true);
            view.setChargeVisible(false);
        } else {
            view.setFreeOfChargeVisible(false);
            view.setChargeVisible(true);
            view.showTransferFee(-1.0);
        }

        // The description combines the remaining holding days with the formatted fee rate.
        view.showFeeDescription(
                view.getString(R.string.debtsell_holddaysafter_free, Long.toString(holdDays),
                        FormatBuilderFactory.create(false)
                                .format(view.getContext(), planModel.getFeeRate())));

        view.setFillAllVisible(true);

        view.showTips(planModel.getTransferPageTips());

        // A plan that cannot be partly traded is forced to its full amount, and the return skips
        // the minimum check, because showMinAmountError has already locked the amount.
        if (!planModel.isPartialTradeable()) {
            showMinAmountError(view.getString(R.string.planSellActivity_cannotPartTrade));
            return;
        }
        // 可转让剩余金额 < 设定的最小转让金额
        if (DoubleMath.isLessThan(planModel.getTransferableAmount(), minAmount)) {
            showMinAmountError(view.getString(
                    R.string.planSellActivity_amountMinThannPartialTransferAmount));
        }
    }

    /**
     * 获取签名检查报文
     */
    private TransferCheckText fetchCheckText() {
        return repositoryManager.getWalletRepository().loadTransferCheckText();
    }

    /**
     * 显示签名
     */
    private void showSignature(ESignatureEntity eSignatureEntity, TransferCheckText text) {
        // A missing check text shows nothing; missing content still builds the agreement text,
        // with an empty check text and the onCheckTextClick listener.
        if (text == null) {
            return;
        }
        AgreementCheckText content = text.getContent();
        if (content == null) {
            getMapView().showSignatureText(ESignatureHelper
                    .buildAgreementTextWithTitle(view.getContext(), "", eSignatureEntity, view -> onCheckTextClick(view)));
            return;
        }
        View.OnClickListener onClickListener = view -> onAgreementTextClick(view);
        getMapView().showSignatureText(ESignatureHelper
                .buildAgreementTextWithTitle(view.getContext(), content.getCheckText(), eSignatureEntity, onClickListener));
    }

    /*
     * 统计
     */
    private void onAgreementTextClick(View view) {
        // Both click handlers log the same event with the shared track payload.
        AnalyticsTracker.logDisplayWithPayload("B1130", "P1038", getTrackPayload());
    }

    /*
     * 统计
     */
    private void onCheckTextClick(View view) {
        AnalyticsTracker.logDisplayWithPayload("B1130", "P1038", getTrackPayload());
    }

    /**
     * 填入最大可转让金额
     */
    public final void fillMaxAmount() {
        if (planModel == null) {
            return;
        }
        view.fillAmount(planModel.getTransferableAmount());
    }

    /**
     * 填入免服务费转让金额
     */
    public final void fillFreeAmount() {
        if (planModel == null) {
            return;
        }
        // Fills min(free principal, transferable). For example, free 10000 with transferable 6000
        // fills 6000.
        double freeAmount =
                DoubleMath.isGreaterThan(planModel.getFreeTransferPrincipal(), planModel
                        .getTransferableAmount()) ? planModel.getTransferableAmount() :
                        planModel.getFreeTransferPrincipal();
        view.fillAmount(freeAmount);
    }

    /**
     * 判断是否有持有投资.
     */
    protected final boolean hasInvestments() {
        // Requires planModel to be loaded.
        return planModel.getInvestmentsCount() > 0;
    }

    /**
     * 金额输入的回调
     */
    public final void onAmountInput(String amount) {
        // Non-free plans skip the enabled check and the mapping warning: a valid amount goes
        // straight to loadProjects.
        if (!isFreeTransfer()) {
            if (validateAmount(amount)) {
                double amountDouble = Double.parseDouble(amount);
                loadProjects(planId, amountDouble);
            }
            return;
        }

        boolean enableTransfer = getMapView().isTransferEnabled();
        if (!enableTransfer) {
            view.showTransferDisabled();
            return;
        }
        // 尚未警告过，并且剩余债权份数少于设定的最低密铺份数
        int onceFillCount = planModel.getLowestMappingTotals();
        double needFillRatio = planModel.getPercentageOfAmount();
        if (estimatedCount >= 0 && onceFillCount > 0 && needFillRatio > 0.0
                && planModel.getLoansNum() - estimatedCount < onceFillCount && !lowestMappingWarned
                && view.isMappingWarningEnabled() && !exceedsNonTransferable(amount)) {
            lowestMappingWarned = true;

            // 密铺金额
            double needFillAmount = DoubleMath.multiply3(planModel.getTotalAmount(),
                    DoubleMath.divide(needFillRatio, 100d));

            getMapView().showLowestMappingWarning(needFillAmount);
        } else {
            // Also reached on later inputs once the warning has been shown, so validation
            // continues normally.
            if (validateAmount(amount)) {
                double amountDouble = Double.parseDouble(amount);
                loadProjects(planId, amountDouble);
            }
        }
    }

    /**
     * 是否金额值是合理的
     *
     * @param amount 金额
     * @return 是否合理
     */
    public final boolean isAmountValid(String amount) {
        if (!isFreeTransfer()) {
            // Non-free amounts must be strictly below the transferable amount; parseDouble throws
            // on unparsable input. Free mode accepts any input.
            return DoubleMath.isLessThan(Double.parseDouble(amount), planModel.getTransferableAmount());
        }
        return true;
    }

    /**
     * 输入金额是否等于全部债权（可转与不可转之和）
     */
    private boolean exceedsNonTransferable(String amount) {
        // Unparsable input counts as 0.0. The result is true only when the input equals
        // transferable plus non-transferable; for example 3000 + 2000 matches only 5000.
        double amountDouble = 0.0;
        try {
            amountDouble = Double.valueOf(amount);
        } catch (Exception e) {
            // ignore
        }
        return DoubleMath.isEqual(amountDouble,
                DoubleMath.add2(planModel.getTransferableAmount(),
                        planModel.getNonTransferableAmount()));
    }

    /**
     * @param manualTransfer 是否手动转让
     * @param amountDouble   转让金额
     */
    public final void submitTransfer(boolean manualTransfer, final double amountDouble) {
        // The amount is captured by both lambdas, so the success screen shows the exact amount
        // that was submitted.
        uiBinder.<ResultEntity>newTaskBuilder()
                .setWork(() -> requestTransfer(manualTransfer, amountDouble))
                .setResultCallback((ResultEntity entity) -> onTransferResult(amountDouble, entity))
                .setErrorHandler((Throwable e) -> handleError(e))
                .runDefault();
    }

    /**
     * 提交转让申请
     */
    private ResultEntity requestTransfer(boolean manualTransfer, double amountDouble) {
        // A manual transfer submits the amount; otherwise only the result for the plan/user pair
        // is queried, and the amount is not sent.
        if (manualTransfer) {
            return repositoryManager.getDebtSellRepository()
                    .submitDebtSellRequest(Long.toString(planId), Long.toString(userId),
                            manualTransfer, amountDouble);
        } else {
            return repositoryManager.getDebtSellRepository().queryResultByPair(Long.toString(planId), Long.toString(userId));
        }
    }

    /**
     * 转让申请结果回调,免服务费时上传签名
     */
    private void onTransferResult(double amountDouble, ResultEntity resultEntity) {
        // In free mode the signature result for this plan is requested as well, but only if the
        // helper's presenter exists.
        if (isFreeTransfer()) {
            ESignatureHelper helper = eSignatureHelper;
            long id = planId;
            if (helper.presenter != null) {
                helper.presenter.requestResultByTime("TRANSFER", id);
            }
        }
        double transferFee = this.transferFee;
        // The success screen opens only when the last fee is known (at least 0); otherwise this
        // callback shows nothing.
        if (DoubleMath.isGreaterOrEqual(transferFee, 0)) {
            view.openTransferSuccess(planId, planModel.getPlanName(), amountDouble, transferFee);
        }
    }

    /**
     * 转让申请异常处理
     */
    private boolean handleError(Throwable e) {
        // Only an ErrorMessage with a non-empty message is shown and reported as handled (true);
        // anything else returns false.
        if (e instanceof ErrorMessage) {
            ErrorMessage errorMessage = (ErrorMessage) e;
            errorMessage.getErrorCode();
            if (!StringUtils.isEmpty(errorMessage.getMessage())) {
                view.showErrorMessage(errorMessage.getMessage());
                return true;
            }
        }
        return false;
    }

    /**
     * 获取债权列表进行判定是否需要跳到债权列表页面
     */
    private void loadProjects(final long planId, final double amountDouble) {
        TaskBuilder<DebtSellProjectListEntity> builder = uiBinder.newTaskBuilder();
        builder.setWork(() -> requestProjects(planId, amountDouble))
                .setResultCallback((entity) -> onProjectsLoaded(planId, amountDouble, entity));
        builder.runDefault();
    }

    /**
     * 获取转让债权列表
     *
     * @param planId       标的id
     * @param amountDouble 标的金额
     */
    private DebtSellProjectListEntity requestProjects(long planId, double amountDouble) {
        // Requests a first batch (arguments 0 and 10), since the result is only used to check for
        // loans being redeemed.
        return repositoryManager.getDebtSellRepository().getSellProjectList(planId, amountDouble, 0, 10);
    }

    /**
     * 债权列表加载完成
     */
    private void onProjectsLoaded(long planId, double amountDouble, DebtSellProjectListEntity resultEntity) {
        // A null result counts the same as having no loans in redemption.
        noRedeemLoans = resultEntity == null
                || CollectionUtils.isEmpty(resultEntity.getUserRedeemLoans());
        if (view != null) {
            // 允许跳转债权列表且没有赎回中的债权时,跳转债权列表页面.
            if (planModel != null && planModel.isEnableGotoTransferList() && noRedeemLoans) {
                view.openTransferList(planId, amountDouble);
                return;
            }
            view.showTransferConfirm();
        }
    }

    /**
     * 验证金额合法性
     * 将金额合法显示在view上
     * 合法进入下一步,不合法显示错误信息
     */
    public final boolean validateAmount(final String amount) {
        // Once a minimum-amount error has locked the full amount, every input counts as valid and
        // nothing is re-checked or re-priced.
        if (hasError) {
            // 最小金额错误时，不允许修改
            return true;
        }
        isFreeTransferValid();
        // Empty input clears the error and turns the submit state back on, but confirm stays
        // disabled and the fee is reset.
        if (StringUtils.isEmpty(amount) || planModel == null) {
            // 未输入金额
            view.showAmountError((String) null);
            setSubmittable(true);
            view.setConfirmEnabled(false);
            view.setFeeVisible(false);
            view.showTransferFee(-1.0);
            cancelFeeRefresh();
            return false;
        }
        // 解析输入金额
        double amountDouble;
        try {
            amountDouble = Double.valueOf(amount);
        } catch (Exception e) {
            view.showTransferFee(-1.0);
            view.setFeeVisible(false);
            view
                    .showAmountError(view.getString(R.string.debtsell_invalid_transfer_amount));
            setSubmittable(false);
            view.setConfirmEnabled(false);
            cancelFeeRefresh();
            return false;
        }
        // Checks run in this order: the partial-trade rule, then the maximum, then the minimum.
        // The != compares exact doubles, so a plan that cannot be partly traded accepts only its
        // exact transferable amount. For example, with transferable 5000 and min 100, input 50
        // fails on the minimum, 6000 exceeds the maximum and 2000 passes.
        if (planModel.getTransferableAmount() != amountDouble
                && !planModel.isPartialTradeable()) {
            view.showAmountError(view.getString(R.string.planSellActivity_cannotPartTrade));
            setSubmittable(false);
            view.setFeeVisible(false);
            view.setConfirmEnabled(false);
            view.showTransferFee(-1.0);
            cancelFeeRefresh();
        } else if (DoubleMath.isGreaterThan(amountDouble,
                planModel.getTransferableAmount())) {
            view.showAmountError(view.getString(R.string.debtsell_exceed_transferable_amount));
            setSubmittable(false);
            view.setFeeVisible(false);
            view.setConfirmEnabled(false);
            view.showTransferFee(-1.0);
            cancelFeeRefresh();
        } else if (DoubleMath.isLessThan(amountDouble, planModel.getMinTransferAmount())) {
            view.showAmountError(view.getString(R.string.debtsell_min_transfer_amount,
                    SpanUtils.Formatters.getAmountFormatter()
                            .format(planModel.getMinTransferAmount())));
            setSubmittable(false);
            view.setFeeVisible(false);
            view.setConfirmEnabled(false);
            view.showTransferFee(-1.0);
            cancelFeeRefresh();
        } else {
            // Only this branch returns true and triggers a fee update; every failing branch
            // cancels any pending fee refresh.
            view.showAmountError((String) null);
            setSubmittable(true);

            view.setConfirmEnabled(true);
            updateFee(amountDouble);
            return true;
        }
        return false;
    }

    /**
     * 设置提交按钮状态,仅在有额度转让时生效
     */
    private void setSubmittable(boolean submittable) {
        // Has an effect only in free mode with a usable free quota; otherwise the submit button is
        // left as it is.
        if (isFreeTransfer() && isFreeTransferValid()) {
            getMapView().setSubmitEnabled(submittable);
        }
    }

    /**
     * 估算转让份数
     */
    public final void estimateProjectCount(final double amountDouble) {
        // Estimates only amounts in (0, transferable]; the silent run means failures are not shown
        // to the user.
        if (planModel != null && DoubleMath.isGreaterThan(amountDouble, 0)
                && DoubleMath.isLessOrEqual(amountDouble, planModel.getTransferableAmount())) {
            uiBinder.<EstimateSellProjectCountEntity>newTaskBuilder()
                    .setWork(() -> requestEstimate(amountDouble))
                    .setResultCallback((entity) -> onEstimateLoaded(entity))
                    .runSilently();
        }
    }

    /**
     * 金额输入的回调,估算债权份数
     */
    private EstimateSellProjectCountEntity requestEstimate(double amountDouble) {
        return repositoryManager.getDebtSellRepository().estimateSellProjectCount(planId, amountDouble);
    }

    /**
     * 估算完成
     */
    private void onEstimateLoaded(EstimateSellProjectCountEntity entity) {
        // Read later by onAmountInput when it decides on the lowest-mapping warning.
        estimatedCount = entity.getResult();
    }


    /**
     * 取消费用计算任务
     */
    private void cancelFeeRefresh() {
        // Removes a pending debounced fee request; a request that has already started is filtered
        // by the amount check in FeeRefreshTask.run.
        MainHandler.handler.removeCallbacks(feeRefreshTask);
    }

    /**
     * 更新并显示服务费
     */
    private void updateFee(double amount) {
        // Free mode asks the server for the fee after a delay; non-free mode computes and shows
        // the fee at once.
        if (isFreeTransfer()) {
            scheduleFeeRefresh(amount);
        } else {
            double fee = calculateFee(amount);
            showFee(amount, fee);
        }
    }

    /**
     * 显示服务费用
     *
     * @param transfer 输入的总转让本金
     * @param fee      服务费
     */
    private void showFee(double transfer, double fee) {
        // View 可能已解绑
        T view = this.view;
        if (view == null) {
            return;
        }
        // Received amount = transfer - fee. For example, 10000 - 25 = 9975; it is -1 while the fee
        // is unknown.
        double transferTotal = DoubleMath.isGreaterOrEqual(fee, 0) ? DoubleMath.subtract4(transfer, fee) : -1;
        // Keeps the displayed fee, so the success screen and the confirm check use the same value
        // the user saw.
        transferFee = fee;
        view.showTransferFee(fee);

        view.showReceivedAmount(transferTotal);

        view.setFeeVisible(true);

        // The Qiansudi content depends on whether the fee is zero, so it is refreshed on every fee
        // display.
        loadQiansudi(fee);
    }

    /**
     * 计算服务费
     *
     * @param transfer 输入的总转让本金
     * @return 服务费（<=0.01时为0），没有转让计划信息时为-1
     * 有额度转让时计费基数 = 出让本金 - 免费额度（不小于0），否则计费基数 = 出让本金
     */
    private double calculateFee(double transfer) {
        if (planModel == null) {
            return -1.0;
        }
        // In free mode only the part above the free principal is charged. For example, free 3000,
        // transfer 10000 and rate 0.003 give a base of 7000 and a fee of 21; a transfer of 2000
        // gives base 0 and fee 0.
        double base = transfer;
        double feeRate = planModel.getFeeRate();

        base = isFreeTransfer() ? Math.max(0,
                DoubleMath.subtract4(transfer, planModel.getFreeTransferPrincipal())) : base;
        transferFee = DoubleMath.multiply3(base, feeRate);
        // The field keeps the unrounded product; only the return value is rounded down to 0 when
        // it is 0.01 or less.
        return DoubleMath.isLessOrEqual(transferFee, 0.01) ? 0 : transferFee;
    }

    /**
     * 稍微延迟计算费用,避免多次计算
     */
    private void scheduleFeeRefresh(double transfer) {
        // Stored before posting; run compares against this value to drop responses for amounts
        // that have since changed.
        feeRefreshTask.amount = transfer;
        view.showTransferFee(-1.0);

        view.setFeeVisible(false);
        cancelFeeRefresh();
        // Each new input cancels the previous post, so only an amount that stays unchanged for 300
        // ms leads to a fee request.
        MainHandler.handler.postDelayed(feeRefreshTask, 300);
    }

    /**
     * 验证是否支持有额度转让
     */
    private boolean isFreeTransferValid() {
        PlanDebtSellModel model = planModel;
        // Both bounds are strict: a zero quota, or one that covers the whole transferable amount,
        // does not count as a usable free transfer.
        return model != null &&
                DoubleMath.isGreaterThan(
                        model.getFreeTransferPrincipal(), 0)
                &&
                DoubleMath.isLessThan(
                        model.getFreeTransferPrincipal(),
                        model.getTransferableAmount());
    }

    /**
     * 最小金额错误
     */
    private void showMinAmountError(String error) {
        // Puts the page into a locked state: the full amount is filled in, editing no longer
        // re-validates, and the fee is computed for the whole amount.
        hasError = true;
        // 隐藏有额度转让按钮
        view.hideFreeTransferButton();
        // 填入全部金额
        view.fillAmount(planModel.getTransferableAmount());
        view.setFeeVisible(true);
        view.setFillAllVisible(false);
        // 有额度转让页面，提交按钮不可点击
        if (isFreeTransfer()) {
            getMapView().setSubmitEnabled(false);
        }
        view.setConfirmEnabled(false);
        // 显示错误信息
        if (isFreeTransfer()) {
            getMapView().showError(error);
        }
        // 提交按钮不可点击
        setSubmittable(false);
        // 按全部金额计算费用
        updateFee(planModel.getTransferableAmount());
    }

    /**
     * 获取钱塑棣内容
     */
    private void loadQiansudi(double fee) {
        // A negative (unknown) fee skips this; a zero fee picks the plan A entity, and any
        // positive fee picks the plan B entity.
        if (isQiansudiEnabled() && DoubleMath.isGreaterOrEqual(fee, 0)) {
            DebtSellQiansudiEntity qiansudiEntity;
            if (DoubleMath.isEqual(fee, 0)) {
                qiansudiEntity = planModel.getPlanAQiansudiEntity();
            } else {
                qiansudiEntity = planModel.getPlanBQiansudiEntity();
            }
            // Replaces the inherited field even with null, but only non-null content is shown.
            this.qiansudiEntity = qiansudiEntity;
            if (qiansudiEntity != null) {
                view.showQiansudi(qiansudiEntity.getContent(), true);
            }
        }
    }

    /**
     * A transfer that costs a fee is confirmed in a dialog before it is submitted.
     */
    public final boolean needsReturnFeeConfirm() {
        // A fee of exactly 0, or -1 when unknown, needs no confirmation.
        return DoubleMath.isGreaterThan(transferFee, 0);
    }

    public final void setAgreed(boolean checked) {
        agreed = checked;

        // Confirm follows the checkbox only in free mode after a minimum-amount error, because in
        // that state validateAmount no longer sets the confirm button.
        if (isFreeTransfer() && hasError) {
            view.setConfirmEnabled(agreed);
        }
    }

    /**
     * 拉取签名报文
     */
    private void loadCheckText(final ESignatureEntity signatureEntity) {
        uiBinder.<TransferCheckText>newTaskBuilder()
                .setWork(() -> fetchCheckText())
                .setResultCallback((text) -> showSignature(signatureEntity, text))
                .runDefault();
    }

    /**
     * 金额输入的回调, 新规费用展示的简单防抖.
     */
    public final class FeeRefreshTask implements Runnable {
        /**
         * 输入的金额
         */
        double amount;

        /**
         * 请求接口获取服务费后显示
         */
        @Override
        public final void run() {
            // Records the amount this run was started for; the result is shown only if no newer
            // amount has been scheduled in the meantime.
            final double requested = amount;
            uiBinder.<MappedDebtSellTransferFeeEntity>newTaskBuilder()
                    .setWork(() -> fetchFee())
                    .setResultCallback((result) -> {
                        if (requested == amount) {
                            onFeeFetched(result);
                        }
                    })
                    .setErrorHandler((Throwable error) -> onFeeError(error))
                    .runSilently();
        }

        /**
         * 拉取费用
         */
        private MappedDebtSellTransferFeeEntity fetchFee() {
            // Reads the field when the work runs, so it uses the amount scheduled most recently at
            // that point.
            return repositoryManager.getDebtSellRepository()
                    .getTransferFee(planId, amount);
        }

        /**
         * 使用返回的数据显示
         */
        private void onFeeFetched(MappedDebtSellTransferFeeEntity result) {
            // Pairs the fee with the amount it was requested for; stale responses are not shown.
            showFee(amount, result.getResult());
        }

        /**
         * 错误情况下显示默认值
         */
        private boolean onFeeError(Throwable error) {
            // On failure the fee shows as unknown (-1), which also hides the received amount and
            // skips the Qiansudi content. Returning true marks the error as handled.
            showFee(amount, -1);
            return true;
        }
    }
}
