/*
 * Callback that the loan detail presenter uses to deliver a loaded loan bundle to the screen.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart;

import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;

public interface LoanDetailView {
	void showLoanDetail(LoanDetailBundle b);
}
