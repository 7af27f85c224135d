/*
 * Loads one plan's detail for LLYManageDetailView. fetchModel asks the home service for the view's
 * plan id, and the binder runs it and hands a successful result to showDetail. The finish step
 * then calls stopRefreshing. First loads and pull-to-refresh differ only in the start flag value.
 */
package com.solmero.lender.ui.presentation.llymanager.detail;

import com.solmero.lender.domain.model.lly.LLYManageDetailModel;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.presentation.mvp.Presenter;

public class LLYManageDetailPresenter extends Presenter {

    private LLYManageDetailView view;

    public LLYManageDetailPresenter(LLYManageDetailView view) {
        this.view = view;
    }

    private LLYManageDetailModel fetchModel() {
        // Reads the plan id at call time instead of caching it.
        return ServiceLocator.current.services.getHomeService().getManageDetail(view.getPlanId());
    }

    public final void loadDetail(boolean pullToRefresh) {
        binder.createWith(this::fetchModel)
                .onSuccess(this::onDetailLoaded)
                .onFinish(view::stopRefreshing)
                .start(pullToRefresh
                        ? 2013265920
                        : 100663296);
    }

    private void onDetailLoaded(LLYManageDetailModel modelResult) {
        view.showDetail(modelResult);
    }
}
