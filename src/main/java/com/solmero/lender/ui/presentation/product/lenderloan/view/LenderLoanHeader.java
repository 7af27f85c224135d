/*
 * Setters that each loan detail header implements, plus getView, which returns the header as a
 * View for adding to a layout.
 */
package com.solmero.lender.ui.presentation.product.lenderloan.view;

import android.view.View;

import java.util.LinkedHashMap;

/**
 * Loan header view interface.
 */
public interface LenderLoanHeader {
  void setRate(CharSequence rate);

  void setAmount(CharSequence amount);

  void setType(CharSequence type);

  void setLoanLevel(String loanLevel);

  void setDeadLine(String deadLine);

  void setSummary(LinkedHashMap<String, String> summaryMap);

  View getView();

}
