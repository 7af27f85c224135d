/*
 * Callback through which the header presenter delivers a loaded model, or null when loading
 * failed.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import com.solmero.lender.domain.model.product.FundingLoanHeaderModel;

public interface FundingLoanHeaderView2 {
    void showHeader(FundingLoanHeaderModel fundingLoanHeaderModel);
}
