/*
 * Callbacks through which the loan presenter updates its screen, with a Context supplied via
 * ContextProvider.
 */
package com.solmero.lender.ui.presentation.investment.loan;

import com.solmero.lender.ui.presentation.ContextProvider;

import java.math.BigDecimal;

public interface LoanView extends ContextProvider {
  void showCheckText(String checkText);

  void showAvailableCash(BigDecimal cash);

  void showSurveyEntry(boolean inValid);

  void onPasswordChanged();
}
