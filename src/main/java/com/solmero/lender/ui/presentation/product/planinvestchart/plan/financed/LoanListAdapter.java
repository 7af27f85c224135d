/*
 * Binds one LoanEntity to each row of the financed-loan list and opens its detail screen on tap.
 * The personal flag decides both what the amount column shows and which detail activity opens.
 * When it is set, the row shows the user's committed amount and opens PersonalLoanDetailActivity;
 * otherwise it shows the loan's app amount and opens ProductLoanDetailActivity. planId is only
 * forwarded to those screens.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.data.entity.product.LoanEntity;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.ui.util.RiskLevels;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.ArrayList;

public final class LoanListAdapter extends SimpleListAdapter {
  private boolean personal;
  private long planId;

  public LoanListAdapter(boolean personal, long planId) {
    // Starts with an empty list and uses layout_loan_listitem_out for every row.
    super(new ArrayList<>(), R.layout.layout_loan_listitem_out);
    this.personal = personal;
    this.planId = planId;
  }

  @Override
  public final void bindItem(CachedViewHolder cachedViewHolder, final Object object, int position) {
    LoanEntity entity = (LoanEntity) object;
    final Context context = cachedViewHolder.rootView.getContext();
    RiskLevels.bindRiskLevel((TextView) cachedViewHolder.rootView.findViewById(R.id.txtLoanClass),
        entity.getLoanClass());
    cachedViewHolder.setText(R.id.tvLoanNum, (CharSequence) context.getString(R.string.loanId, String.valueOf(entity.getLoanId())));
    cachedViewHolder.setText(R.id.txtLoansType, (CharSequence) entity.getSubTypeText());
    cachedViewHolder.setText(R.id.tvRate, FormatBuilderFactory.create(true).format(context, Double.valueOf(entity.getIntRate())));
    // 设置金额
    cachedViewHolder.setTextRes(R.id.tvInvestAmtDec,
        personal ? R.string.mPlans_userInvestAmount : R.string.xmlLoanDetail_loanAmount);
    // Personal rows pass the committed amount to formatValue, while other rows pass the app amount
    // to format. The label set just above follows the same flag.
    if (personal) {
      cachedViewHolder
          .setText(R.id.tvInvestAmt, (CharSequence) SpanUtils.Formatters.getAmountFormatter().formatValue(context,
              Double.valueOf(entity.getUserCommittedAmount())));
    } else {
      cachedViewHolder.setText(R.id.tvInvestAmt, (CharSequence) SpanUtils.Formatters.getAmountFormatter().format(context,
          Double.valueOf(entity.getAppAmount())));
    }
    // The listener is set again on every bind, so a recycled row opens the entity it shows now,
    // not the one it was first bound to.
    cachedViewHolder.rootView
        .setOnClickListener(v -> openDetail(context, entity, v));
  }

  private void openDetail(Context context, LoanEntity loanEntity, View v){
    if (personal) {
      PersonalLoanDetailActivity.start(context, planId,
          loanEntity.getLoanId(), loanEntity.getUserCommittedAmount());
    } else {
      ProductLoanDetailActivity.start(context,  planId,
          loanEntity.getLoanId(), loanEntity.getAppAmount());
    }
  }
}
