/*
 * Presenter that builds a LoanNoteBundle for a loan and plan in the background and hands it to a
 * LoanDataView on completion. The work step is static, so the background task uses only the two
 * ids.
 */
package com.solmero.lender.ui.presentation.product.loan;

import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.domain.service.loan.helper.LoanDetailHelper;
import com.solmero.lender.domain.service.loan.bundle.LoanNoteBundle;
import com.solmero.presentation.mvp.Presenter;

public class LoanPresenter extends Presenter {

  private LoanDataView view;

  public LoanPresenter(LoanDataView view) {
    this.view = view;
  }

  /**
   * Fetches the {@link LoanNoteBundle} in the background and shows it
   * by {@link LoanDataView#showLoan(LoanNoteBundle)}.
   */
  final void loadLoan(long loanId, long planId) {
    this.<LoanNoteBundle>newTaskBuilder()
        .setWork(() -> fetchLoan(loanId, planId))
        .setResultCallback(this::showLoan)
        .runDefault();
  }

  /**
   * Ids are passed to the helper in loanId, planId order.
   */
  private static LoanNoteBundle fetchLoan(final long loanId, final long planId) {
    SingletonHolder.getInstance();

    return LoanDetailHelper.loadLoanBundle(loanId, planId);
  }

  private void showLoan(LoanNoteBundle loan) {
    // Result is forwarded as-is, including a null bundle.
    view.showLoan(loan);
  }
}
