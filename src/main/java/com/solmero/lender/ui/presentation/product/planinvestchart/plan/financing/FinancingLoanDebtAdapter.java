/*
 * Shows each transfer-pool record as one row of the possible_loan_item layout and opens the
 * transfer detail screen when a row is tapped. SimpleListAdapter holds the rows and calls bindItem
 * for each one. bindItem casts the row data to an ItemContentEntity, fills six text views from it,
 * and sets a click listener. That listener passes the record's loan id and amount to
 * ProductFinancingDebtDetailActivity.createIntent.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.data.entity.product.LoanDebtProjectEntity;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.ui.util.RiskLevels;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.ArrayList;

/**
 * 转让列表适配器.
 */
public final class FinancingLoanDebtAdapter extends SimpleListAdapter {

  /**
   * 构造函数.
   */
  public FinancingLoanDebtAdapter() {
    // The row list starts empty, and every row is inflated from possible_loan_item.
    super(new ArrayList<>(), R.layout.possible_loan_item);
  }

  @Override
  public final void bindItem(CachedViewHolder viewHolder, Object data, int position) {
    // The cast requires every row to be an ItemContentEntity; any other type throws
    // ClassCastException here.
    LoanDebtProjectEntity.ItemContentEntity item =
        (LoanDebtProjectEntity.ItemContentEntity) data;
    View rootView = viewHolder.rootView;
    final Context context = rootView.getContext();
    TextView txtLoansClass = (TextView) rootView.findViewById(R.id.txtLoanClass);
    TextView txtLoansNumber = (TextView) rootView.findViewById(R.id.txtLoanNumber);
    TextView txtLoansAmount = (TextView) rootView.findViewById(R.id.txtLoanAmount);
    TextView txtLoansPercent = (TextView) rootView.findViewById(R.id.txtLoanPercent);
    TextView txtLoansType = (TextView) rootView.findViewById(R.id.txtLoanType);
    TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);

    // 添加等级标签
    if (!TextUtils.isEmpty(item.getLoanClass())) {
      RiskLevels.bindRiskLevel(txtLoansClass, item.getLoanClass());
    } else {
      // INVISIBLE keeps the label's space in the row, so the other columns do not shift. Clearing
      // the text removes any grade text the view already held.
      txtLoansClass.setText(null);
      txtLoansClass.setVisibility(View.INVISIBLE);
    }

    txtLoansNumber.setText(
        context.getString(R.string.xmlLoansItem_number, item.getLoanId()));
    // The amount is boxed to Double for AmountFormatter; the rate below is boxed the same way for
    // the formatter from FormatBuilderFactory.create(true).
    txtLoansAmount.setText(AmountFormatter.getInstance()
        .format(context, Double.valueOf(item.getAmount())));

    double percent = item.getIntRate();
    txtLoansPercent.setText(
        FormatBuilderFactory.create(true)
            .format(txtLoansPercent.getContext(), Double.valueOf(percent)));
    // The type label is the same debt-amount string on every row.
    txtLoansType.setText(R.string.xmlLoanDetail_loanDebtAmount);
    txtTitle.setText(item.getSubTypeText());

    // 点击进入转让详情
    rootView.setOnClickListener((v) -> openDetail(item, v));
  }

  /**
   * Starts the detail screen from the tapped view's context. The record's own amount is carried as
   * an extra, so the detail header shows this value.
   */
  private static void openDetail(LoanDebtProjectEntity.ItemContentEntity item, View v) {
    Context ctx = v.getContext();
    ctx.startActivity(
        ProductFinancingDebtDetailActivity
            .createIntent(ctx, item.getLoanId(), item.getAmount()));
  }
}
