/*
 * View contract for LoanDetailView callbacks: the summary of a held project and each loaded page
 * of its loans, where a page may be null.
 */
package com.solmero.lender.ui.presentation.product.loan;

import com.solmero.lender.data.entity.LoansEntity;
import com.solmero.lender.data.entity.LoansSummaryEntity;

public interface LoanDetailView {
  void onSummaryLoaded(LoansSummaryEntity loansSummaryEntity);

  void onLoanLoaded(LoansEntity loansEntity);
}
