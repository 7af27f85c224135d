package com.solmero.lender.ui.presentation.product.lenderloan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.lender.widget.RiskLayout;

import solmero.com.R;

import java.util.LinkedHashMap;

/**
 * Relative-layout header that shows a loan's rate, amount, deadline and risk tag. Each constructor
 * runs initView, which inflates the layout, applies the skin background colour, caches the text
 * views and registers this header as the risk layout's listener. Type, summary and progress status
 * are accepted through the shared interface but change nothing.
 */
public class LenderLoanDetailHeader extends RelativeLayout implements LenderLoanHeader,
    RiskLayout.RiskInfoManagerListener {
  private TextView rateView;
  private TextView deadLineView;
  private TextView amountView;
  private RiskLayout riskLayout;

  public LenderLoanDetailHeader(Context context) {
    super(context);
    initView(context);
  }

  public LenderLoanDetailHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public LenderLoanDetailHeader(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    // The layout is inflated into this view, so the lookups below find its children.
    final View view = inflate(context, R.layout.lender_loan_detail_header, this);
    setBackgroundColor(skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c0));
    rateView = (TextView) view.findViewById(R.id.lenderLoanDetailHeaderRate);
    deadLineView = (TextView) view.findViewById(R.id.lenderLoanDetailHeaderDeadLine);
    amountView = (TextView) view.findViewById(R.id.lenderLoanDetailHeaderAmountValue);
    riskLayout = (RiskLayout) view.findViewById(R.id.rl_loan_risk);
    // Registers this header with the risk layout before any setter runs.
    riskLayout.setRiskInfoManagerListener(this);
  }

  @Override
  public void setRate(CharSequence rate) {
    rateView.setText(rate);
  }

  @Override
  public void setAmount(CharSequence amount) {
    amountView.setText(amount);
  }

  @Override
  public void setType(CharSequence type) {
    // do nothing
  }

  @Override
  public void setLoanLevel(String loanLevel) {
    riskLayout.setRiskTag(loanLevel);
  }

  @Override
  public void setDeadLine(String deadLine) {
    deadLineView.setText(deadLine);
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
