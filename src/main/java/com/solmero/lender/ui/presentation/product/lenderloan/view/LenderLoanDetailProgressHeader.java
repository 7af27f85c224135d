/*
 * Vertical header that shows a loan's type, rate, a separator line, a risk tag and a grid of
 * summary items. setSummary walks an ordered map and calls addSummaryItem for each pair, which
 * inflates one name/value item and appends it to the grid. Amount and deadline are ignored. The
 * risk manager can be shown or hidden, and a click listener for it can be stored.
 */
package com.solmero.lender.ui.presentation.product.lenderloan.view;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.widget.RiskLayout;

import solmero.com.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class LenderLoanDetailProgressHeader extends LinearLayout implements
    LenderLoanHeader,
    RiskLayout.RiskInfoManagerListener {
  private TextView rateView;
  private TextView typeView;
  private View lineView;
  private GridLayout summaryGrid;
  private RiskLayout riskLayout;
  private RiskManagerListener riskManagerListener;

  public LenderLoanDetailProgressHeader(Context context) {
    super(context);
    initView(context);
  }

  public LenderLoanDetailProgressHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public LenderLoanDetailProgressHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Shared by all three constructors, so inflation and view lookup happen once per instance.
   */
  private void initView(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundColor(skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c0));
    final View view = inflate(context, R.layout.lender_loan_detail_progress_header, this);
    typeView = (TextView) view.findViewById(R.id.loanProgressType);
    rateView = (TextView) view.findViewById(R.id.loanProgressRate);
    lineView = view.findViewById(R.id.loanProgressLine);
    summaryGrid = (GridLayout) view.findViewById(R.id.loanProgressSummery);
    riskLayout = (RiskLayout) view.findViewById(R.id.rl_risk);
    riskLayout.setRiskInfoManagerListener(this);
    // The separator line is shown from the start.
    lineView.setVisibility(View.VISIBLE);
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
    // do nothing
  }

  public void setProgressStatus(String progressStatus) {
    // The status argument is not read; the call only makes sure the separator line is visible.
    lineView.setVisibility(View.VISIBLE);
  }

  /**
   * Items are only ever appended and never cleared, so calling setSummary twice adds the items
   * twice.
   */
  public final void addSummaryItem(String key, String value) {
    // A pair with an empty key or an empty value adds no item.
    if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // It is inflated against the grid without being attached, so the grid's layout params apply,
    // and addView then attaches it.
    View item = inflater.inflate(R.layout.layout_loan_summary_item, summaryGrid, false);
    ((TextView) item.findViewById(R.id.name)).setText(key);
    ((TextView) item.findViewById(R.id.value)).setText(value);
    summaryGrid.addView(item);
  }

  @Override
  public void setLoanLevel(String loanLevel) {
    // An empty level returns early, which leaves the tag set earlier in place.
    if (StringUtils.isEmpty(loanLevel)) {
      return;
    }
    riskLayout.setRiskTag(loanLevel);
  }

  @Override
  public void setDeadLine(String deadLine) {
  }

  @Override
  public final void setSummary(LinkedHashMap<String, String> summaryMap) {
    // A null or empty map adds nothing, and a LinkedHashMap keeps the grid in insertion order.
    if (summaryMap != null && summaryMap.size() > 0) {
      for (Map.Entry<String, String> entry : summaryMap.entrySet()) {
        addSummaryItem(entry.getKey(), entry.getValue());
      }
    }
  }

  @Override
  public View getView() {
    return this;
  }

  public void setOnRiskManagerListener(RiskManagerListener mRiskManagerListener) {
    this.riskManagerListener = mRiskManagerListener;
  }

  public void setRiskManagerVisibility(boolean riskManagerVisibility) {
    // False maps to GONE, so the risk manager takes up no space when hidden.
    riskLayout.setRiskManagerIsVisible(riskManagerVisibility ? View.VISIBLE : View.GONE);
  }

  public interface RiskManagerListener {
    void onRiskManagerClick(View view);
  }
}
