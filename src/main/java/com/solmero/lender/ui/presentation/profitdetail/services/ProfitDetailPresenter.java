/*
 * Loads one plan's profit detail as a task from the presenter's task builder and passes the result
 * on to the listener given at construction. loadProfitDetail builds the task, and its work step
 * calls fetchProfitDetail, which hands off to ProfitDetailService.buildProfitDetail. The onSuccess
 * step then sends the result through onProfitDetailLoaded to the listener.
 */
package com.solmero.lender.ui.presentation.profitdetail.services;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.result.ProfitDetailResult;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

public class ProfitDetailPresenter extends Presenter {

    /**
     * May be null; onProfitDetailLoaded checks it before each delivery.
     */
    private ProfitDetailListener listener;

    public ProfitDetailPresenter(ProfitDetailListener listener) {
        this.listener = listener;
    }

    public final void loadProfitDetail(final long planId) {
        newTaskBuilder().work(new Work<ProfitDetailResult>() {
                               @Override
                               public ProfitDetailResult onWork() {
                                   return fetchProfitDetail(planId);
                               }
                           }
        ).onSuccess(result -> onProfitDetailLoaded(result))
            .start();
    }

    private static ProfitDetailResult fetchProfitDetail(long planId) {
        SingletonHolder.getInstance();
        ServiceLocator.Holder.current.services.getProfitDetailService();

        return ProfitDetailService.buildProfitDetail(planId);
    }

    private void onProfitDetailLoaded(ProfitDetailResult result) {
        // With no listener the loaded result is dropped without error.
        if (listener != null) {
            listener.onProfitDetailLoaded(result);
        }
    }
}
