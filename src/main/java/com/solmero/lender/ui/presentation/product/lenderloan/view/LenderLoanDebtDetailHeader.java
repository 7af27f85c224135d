/*
 * Vertical header that shows a loan's type, rate, amount with its unit label, and risk tag. It
 * fills itself from the shared header interface, and the deadline, summary and progress status
 * calls do nothing. All views are looked up once in the constructor, so the setters can write to
 * them directly.
 */
package com.solmero.lender.ui.presentation.product.lenderloan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.lender.widget.RiskLayout;

import solmero.com.R;

import java.util.LinkedHashMap;

public class LenderLoanDebtDetailHeader extends LinearLayout implements
    LenderLoanHeader {

  private TextView rateView;
  private TextView typeView;
  private TextView amountView;
  private TextView unitView;
  private RiskLayout riskLayout;

  public LenderLoanDebtDetailHeader(Context context) {
    // The shorter constructors chain to the three-argument one, so setup runs exactly once.
    this(context, null);
  }

  public LenderLoanDebtDetailHeader(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LenderLoanDebtDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(LinearLayout.VERTICAL);
    // The background colour is read through the skin library, so it follows the active skin.
    setBackgroundColor(skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c0));
    // The layout is attached to this view, so the lookups below search its children.
    View view = inflate(getContext(), R.layout.lender_loan_debt_detail_header, this);
    typeView = (TextView) view.findViewById(R.id.loanDebtType);
    rateView = (TextView) view.findViewById(R.id.loanDebtRate);
    amountView = (TextView) view.findViewById(R.id.loanDebtAmount);
    unitView = (TextView) view.findViewById(R.id.unit);
    riskLayout = (RiskLayout) view.findViewById(R.id.rl_loan_risk);
  }

  @Override
  public void setRate(CharSequence rate) {
    rateView.setText(rate);
  }

  @Override
  public void setType(CharSequence type) {
    typeView.setText(type);
  }

  @Override
  public void setAmount(CharSequence amount) {
    amountView.setText(amount);
    // The unit label is made visible only once an amount has been set.
    unitView.setVisibility(View.VISIBLE);
  }

  @Override
  public void setLoanLevel(String loanLevel) {
    riskLayout.setRiskTag(loanLevel);
  }

  @Override
  public void setDeadLine(String deadLine) {
  }

  @Override
  public final void setSummary(LinkedHashMap<String, String> summaryMap) {

  }

  @Override
  public View getView() {
    return this;
  }

  public void setProgressStatus(String progressStatus) {
    // do nothing
  }

}
