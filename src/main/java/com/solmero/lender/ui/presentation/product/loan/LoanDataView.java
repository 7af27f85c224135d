/*
 * View contract through which LoanPresenter delivers a loaded LoanNoteBundle.
 */
package com.solmero.lender.ui.presentation.product.loan;

import com.solmero.lender.domain.service.loan.bundle.LoanNoteBundle;

public interface LoanDataView {

  void showLoan(LoanNoteBundle loan);
}
