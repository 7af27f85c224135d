/*
 * Loads the invest preview for a transfer product. loadInvestModel runs the fetch as a task from
 * the given task factory and hands the resulting snapshot to the view. The fetch asks the fund
 * service to preview by code, sending the plan id, the transfer source given at construction, the
 * quota amount and the amount.
 */
package com.solmero.lender.ui.presentation.product.transfer;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.domain.model.invest.InvestSnapshot;

import com.solmero.lender.ui.presentation.investment.plan.presenter.InvestPlanPresenter;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

/**
 * Loads the invest model of a transfer product.
 */
public final class TransferInvestTask extends InvestPlanPresenter {

    /**
     * Sent as the code argument of previewInvestByCode on every load.
     */
    private String transferSource;

    public TransferInvestTask(
            TaskFactory uiBinder,
            ServiceLocator services,
            String transferSourceParam) {
        super(uiBinder, services);
        this.transferSource = transferSourceParam;
    }

    @Override
    public final void loadInvestModel(long productId, long planId, long quotaAmount, double amount, boolean forceRefresh) {
        uiBinder.<InvestSnapshot>newTaskBuilder()
                .setWork(() -> fetchInvestModel(productId, planId, quotaAmount, amount, forceRefresh))
                .setResultCallback(this::showInvestModel)
                .runDefault();
    }

    /**
     * Only planId, transferSource, quotaAmount and amount reach the service call.
     */
    private InvestSnapshot fetchInvestModel(long productId, long planId, long quotaAmount,
                                            double amount, boolean forceRefresh) {
        return service.getFundService()
                .previewInvestByCode(planId, transferSource, quotaAmount, amount);
    }

    private void showInvestModel(InvestSnapshot model) {
        // A missing view drops the result.
        if (view != null) {
            view.showInvestModel(model);
        }
    }
}
