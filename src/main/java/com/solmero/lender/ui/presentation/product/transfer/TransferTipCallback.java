/*
 * Receives the ready-to-show transfer tip text from TransferInvestPresenter.
 */
package com.solmero.lender.ui.presentation.product.transfer;

/**
 * 回调接口
 */
public interface TransferTipCallback {
    void showTip(String tip);
}
