/*
 * Detail view for transfer items, driven by TransferDetailPresenter.
 */
package com.solmero.lender.ui.presentation.product.transfer;

import com.solmero.lender.ui.presentation.product.detail.ProductDetailView;

/**
 * 转让项目View.
 */
public interface TransferView extends ProductDetailView {

    /**
     * Called after the presenter stores the loaded detail's risk info.
     */
    void updateDetail();
}
