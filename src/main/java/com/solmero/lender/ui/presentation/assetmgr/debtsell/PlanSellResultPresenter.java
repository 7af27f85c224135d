package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.presentation.mvp.Presenter;

/**
 * Loads the detail of the plan whose notes were offered for transfer; its custom fields say when
 * the transfer is paid out.
 */
final class PlanSellResultPresenter extends Presenter {

    private final SellResultView view;

    PlanSellResultPresenter(SellResultView view) {
        this.view = view;
    }

    final void load(final long planId) {
        binder.createWith(() -> fetchDetail(planId))
                .setResultCallback(view::showDetail)
                .setErrorHandler(this::onLoadError)
                .runSilently();
    }

    private static ProductDetail fetchDetail(long planId) {
        return ServiceLocator.instance.repositories.getTransferRepository().getProductDetail(planId);
    }

    /**
     * The result screen still shows the amounts it was opened with.
     */
    private boolean onLoadError(Throwable error) {
        view.showDetail(null);
        return true;
    }
}
