package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import com.solmero.lender.data.entity.ProductDetail;

/**
 * The sell result screen, told the sold plan's detail (null when it could not be loaded).
 */
public interface SellResultView {

    void showDetail(ProductDetail content);
}
