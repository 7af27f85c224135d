/*
 * Loads a plan's TuanTransferDetail in a binder Work using the TuanDetailLoader from the service
 * locator, then passes the result to the view. The internal flag picks the same pair of start
 * values that TuanManagerPresenter uses for its summary.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.presenter;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

public class TuanDetailPresenter extends Presenter {

    public TuanDetailPresenter(TuanDetailView view) {
        this.view = view;
        // The returned instance is discarded; this call runs before the loader is looked up.
        SingletonHolder.getInstance();
        loader = ServiceLocator.Holder.INSTANCE.services.getTuanDetailService();
    }

    public void loadDetail(final long planId, boolean internal) {
        binder
            .createWith(new Work<TuanTransferDetail>() {
                @Override
                public TuanTransferDetail onWork() {
                    return queryDetail(planId);
                }
            })
            .onSuccess(result -> applyDetail(result))
            .start(internal ? 2013265920 : 100663296);
    }

    private TuanTransferDetail queryDetail(long planId) {
        return loader.loadTuanDetail(planId);
    }

    private void applyDetail(TuanTransferDetail detail) {
        // The view may be null, in which case the result is dropped.
        if (view != null)
            view.onDetailLoaded(detail);
    }

    private TuanDetailView view;
    private TuanDetailLoader loader;
}
