/*
 * Drives a transfer screen for a TransferView. Each public load method starts its own task with
 * newTaskBuilder: the work fetches from the fund service or a repository through
 * ServiceLocator.instance, and the result callback updates the view. loadTransferAmount is a chain
 * of two tasks. It first fetches the transfer principal, then validateAndTransfer checks it
 * against the view's available amount and the requested amount, and submits the transfer only when
 * both checks pass. The fee, check-text and sell-project loads are independent of each other and
 * of that chain.
 */
package com.solmero.lender.ui.presentation.investment.plan.presenter;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.DebtSellProjectListEntity;
import com.solmero.lender.data.entity.MappedDebtSellTransferFeeEntity;
import com.solmero.lender.data.entity.agreement.TransferInvestmentCheckText;
import com.solmero.lender.data.entity.invest.ActionSuccessEntity;
import com.solmero.lender.data.entity.invest.TransferPlanAmountEntity;
import com.solmero.lender.domain.model.invest.TransferPlanItem;
import com.solmero.lender.ui.presentation.investment.plan.view.TransferView;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.TaskBuilder;

public class TransferPresenter extends Presenter {

    private TransferView view;

    /**
     * Set by attach each time a status result arrives; null before the first loadInvestModel
     * result.
     */
    private TransferPlanItem investModel;

    public TransferPresenter(TransferView view) {
        this.view = view;
    }

    public final void loadInvestModel(long lotteryId, long planId) {
        this.<TransferPlanItem>newTaskBuilder().setWork(()->fetchInvestModel(lotteryId, planId))
            .setResultCallback(this::attach)
            .runDefault();
    }

    private static TransferPlanItem fetchInvestModel(long lotteryId, long planId) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.services.getFundService()
            .getInvestStatus(lotteryId, planId);
    }

    private void attach(TransferPlanItem model) {
        // Stored before the view null check, so the model is kept even while no view is set.
        this.investModel = model;

        TransferView view = this.view;
        if (view != null) {
            view.showInvestModel(model);
        }
    }

    public final void loadTransferAmount(
        long lotteryId, long planId, long debtPlanId, double amount) {
        // Only lotteryId and planId go into the fetch; amount and debtPlanId are captured by the
        // callback lambda and used once the principal has arrived.
        this.<TransferPlanAmountEntity>newTaskBuilder().setWork(()->fetchTransferAmount(lotteryId, planId))
            .setResultCallback(
                amountEntity -> validateAndTransfer(amount, lotteryId, planId, debtPlanId, amountEntity))
            .runDefault();
    }

    private static TransferPlanAmountEntity fetchTransferAmount(long lotteryId, long planId) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getTransferPlanRepository()
            .fetchTransferPlanAmount(lotteryId, planId);
    }

    private void validateAndTransfer(double amount,
        long lotteryId, long planId, long debtPlanId,
        TransferPlanAmountEntity entity) {
        // First gate: when DoubleMath.isGreaterOrEqual(principal, available) is false, the view
        // gets onAmountMismatch and nothing is submitted or sent to setFee.
        if (!DoubleMath.isGreaterOrEqual(entity.getApplyTransferPrincipal(), view.getAvailableAmount())) {
            view.onAmountMismatch();
            return;
        }
        // Second gate, against the requested amount: on failure the fetched principal itself goes
        // to the view through setFee, and no transfer is submitted.
        if (!DoubleMath.isGreaterOrEqual(entity.getApplyTransferPrincipal(), amount)) {
            view.setFee(entity.getApplyTransferPrincipal());
            return;
        }
        // Reached only when both gates pass. The submission is a third task, so its result arrives
        // later in onTransferSuccess rather than in this callback.
        this.<ActionSuccessEntity>newTaskBuilder().setWork(()->fetchTransferResult(lotteryId, planId, debtPlanId, amount))
            .setResultCallback(this::onTransferSuccess)
            .runDefault();
    }

    private static ActionSuccessEntity fetchTransferResult(
        long lotteryId, long planId, long debtPlanId, double amount) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getTransferPlanRepository()
            .submitTransferPlan(lotteryId, planId, debtPlanId, amount);
    }

    /**
     * The returned entity's contents are not inspected; receiving it is enough to call
     * onTransferSuccess.
     */
    private void onTransferSuccess(ActionSuccessEntity entity) {
        TransferView view = this.view;
        if (view != null) {
            view.onTransferSuccess();
        }
    }

    public final void loadTransferFee(long planId, double amount) {
        this.<MappedDebtSellTransferFeeEntity>newTaskBuilder().setWork(()->fetchTransferFee(planId, amount))
            .setResultCallback(this::showTransferFee)
            .runDefault();
    }

    private static MappedDebtSellTransferFeeEntity fetchTransferFee(long planId, double amount) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getDebtSellRepository()
            .getTransferFee(planId, amount);
    }

    private void showTransferFee(MappedDebtSellTransferFeeEntity fee) {
        TransferView view = this.view;
        // A null fee result is ignored and leaves the view's transfer amount as it was; only
        // fee.getResult() is passed on.
        if (view != null && fee != null) {
            view.setTransferAmount(fee.getResult());
        }
    }

    public final void loadCheckText() {
        this.<TransferInvestmentCheckText>newTaskBuilder().setWork(()->fetchCheckText())
            .setResultCallback(this::showCheckText)
            .runDefault();
    }

    private static TransferInvestmentCheckText fetchCheckText(){
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getWalletRepository()
            .loadTransferInvestmentCheckText();
    }

    private void showCheckText(TransferInvestmentCheckText text) {
        // Both the text and its content must be non-null before getCheckText is read; the string
        // passed on may itself still be null.
        if (text != null && text.getContent() != null) {
            String checkText = text.getContent().getCheckText();
            view.showCheckText(checkText);
        }
    }

    public final void loadSellProjects(long planId, double amount) {
        // The builder's type argument comes from the declared variable; the sequence is the same
        // as the chained form: work, then callback, then runDefault.
        TaskBuilder<DebtSellProjectListEntity> builder = newTaskBuilder();
        builder.setWork(()->fetchSellProjects(planId, amount))
            .setResultCallback(this::showSellProjects);
        builder.runDefault();
    }

    private static DebtSellProjectListEntity fetchSellProjects(long planId, double amount) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getDebtSellRepository()
            .getSellProjectList(planId, amount, 0, 10);
    }

    private void showSellProjects(DebtSellProjectListEntity entity) {
        TransferView view = this.view;
        if (view != null) {
            // Only the number of entries in getUserRedeemLoans is used, and it is passed to the
            // view as its term-left value.
            view.setTermLeft(CollectionUtils.size(entity.getUserRedeemLoans()));
        }
    }
}
