/*
 * Previews an investment from a lottery id, a code, a plan id and an amount. loadInvestModel
 * starts a task whose work asks the fund service's previewInvestByCodes for an InvestSnapshot, and
 * whose result callback passes that snapshot to the InvestResultView given to the constructor.
 * Delivery is skipped when the view field is null.
 */
package com.solmero.lender.ui.presentation.investment.plan.presenter;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.domain.model.invest.InvestSnapshot;
import com.solmero.lender.ui.presentation.investment.plan.view.InvestResultView;
import com.solmero.presentation.mvp.Presenter;

public class InvestConfirmPresenter extends Presenter {

    private InvestResultView view;

    public InvestConfirmPresenter(InvestResultView view) {
        this.view = view;
    }

    public final void loadInvestModel(long lotteryId, String code, String planId, double amount) {
        // The static fetch only talks to the service, and the view is touched only in the result
        // callback, so the work step and delivery stay separate.
        this.<InvestSnapshot>newTaskBuilder().setWork(()-> InvestConfirmPresenter.fetchInvestModel(lotteryId, code, planId, amount))
            .setResultCallback(this::showInvestModel)
            .runDefault();
    }

    private static InvestSnapshot fetchInvestModel(long lotteryId, String code, String planId, double amount) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.services.getFundService()
            .previewInvestByCodes(lotteryId, code, planId, amount);
    }

    private void showInvestModel(InvestSnapshot snapshot){
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        InvestResultView view = this.view;
        if (view != null) {
            view.showInvestModel(snapshot);
        }
    }
}
