/*
 * Callback through which TuanDetailPresenter delivers a loaded plan detail.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.presenter;

import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;

public interface TuanDetailView {

    void onDetailLoaded(TuanTransferDetail detail);
}
