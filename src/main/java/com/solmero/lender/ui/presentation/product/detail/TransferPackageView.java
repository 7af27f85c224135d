/*
 * Receives results from TransferPackagePresenter: transfer detail (null after a failed load),
 * mapped error texts, restricted, locked and risk states, qualification counts, and transfer
 * success.
 */
package com.solmero.lender.ui.presentation.product.detail;

import com.solmero.lender.domain.model.product.ProductTransferPackageDetailModel;

public interface TransferPackageView {
    void showQualificationStatus(int remainingCount, int riskType);

    void showTransferDetail(ProductTransferPackageDetailModel detail);

    void showTransferErrorMessage(String errorMessage);

    void showRiskWarning();

    void showTransferRestricted();

    void showTransferLocked();

    void onTransferSuccess();

}
