/*
 * Presenter for a LotteryView that runs two independent loads through the TaskFactory given to the
 * constructor. One is an investment preview from the fund service; the other is a lottery entity
 * looked up by code in the invest repository. The view is attached with setView after construction
 * and cleared with detachView. Each callback reads the view once and drops its result when the
 * view is null.
 */
package com.solmero.lender.ui.presentation.investment.plan.presenter;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.LotteryBody;
import com.solmero.lender.data.entity.LotteryEntity;
import com.solmero.lender.domain.model.invest.InvestSnapshot;
import com.solmero.lender.ui.presentation.ModelPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.LotteryView;
import com.solmero.uibinder.TaskFactory;

public class InvestPlanPresenter extends ModelPresenter<LotteryView> {

    /**
     * Null until setView is called and again after detachView; every callback here checks it
     * before use.
     */
    protected LotteryView view;

    public InvestPlanPresenter(TaskFactory uiBinder, ServiceLocator service) {
        super(uiBinder, service);
    }

    public final void setView(LotteryView view) {
        this.view = view;
    }

    public void loadInvestModel(
        long lotteryId, long planId, long productType, double amount, boolean cash) {
        uiBinder
            .createWith(()->fetchInvestModel(lotteryId, planId, productType, amount, cash))
            .setResultCallback(this::showInvestModel)
            .runDefault();
    }

    private InvestSnapshot fetchInvestModel(long lotteryId, long planId,
        long productType, double amount, boolean cash) {
        return service.getFundService().previewInvestAmount(planId, productType, amount);
    }

    private void showInvestModel(InvestSnapshot snapshot){
        LotteryView view = this.view;
        if (view != null) {
            view.showInvestModel(snapshot);
        }
    }

    public final void loadLottery(String code) {
        // Unlike loadInvestModel, this load registers an error handler and is started with
        // runSilently.
        uiBinder.createWith(()->fetchLottery(code))
            .setResultCallback(this::showLottery)
            .setErrorHandler(this::onLotteryError)
            .runSilently();
    }

    private LotteryEntity fetchLottery(String code) {
        // The code is wrapped in a LotteryBody as the request; repositoryManager is inherited from
        // ModelPresenter, since this class does not declare it.
        return repositoryManager.getInvestRepository().getLottery(new LotteryBody(code));
    }

    private void showLottery(LotteryEntity entity) {
        LotteryView view = this.view;
        if (view != null) {
            view.showLottery(entity);
        }
    }

    /**
     * A failed load still reaches the view as showLottery(null), so the view has to accept a null
     * entity; true is the value handed back to the task's error handling.
     */
    private boolean onLotteryError(Throwable e) {
        LotteryView view = this.view;
        if (view != null) {
            view.showLottery(null);
        }
        return true;
    }

    /**
     * After this call, pending callbacks find a null view and do nothing.
     */
    public final void detachView() {
        this.view = null;
    }
}
