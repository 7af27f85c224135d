/*
 * Displays a product's accumulated investor count and total invested amount, hides itself when
 * either has nothing to show, and opens the investment list on tap. The host calls showInvestData
 * with the loan id and figures; onClick uses the stored id to start PlanInvestmentsActivity.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.font.FontCache;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * 产品详情里的累计投资金额和人数的展示fragment.
 */
public class ProductInvestDataFragment extends AppFragment implements View.OnClickListener {

  @Res(R.id.tvAccumulativeInvest)
  private TextView tvAccumulativeInvest;
  @Res(R.id.tvAccumulativeNumber)
  private TextView tvAccumulativeNumber;

  private View rootView;
  private long loanId;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                           Bundle savedInstanceState) {
    // The root view is cached and reused if the view is re-created.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_product_invest_data, parent, false);
    }
    return rootView;

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ViewBinder.bind(this, view);
    // Both figures use the regular font from the shared cache.
    tvAccumulativeNumber.setTypeface(FontCache.getInstance(getContext()).regular);
    tvAccumulativeInvest.setTypeface(FontCache.getInstance(getContext()).regular);
    rootView.setOnClickListener(this);
  }

  /**
   * 更新fragment中的字段.当0==investCount时，隐藏本fragment.
   *
   * @param loanId      产品id
   * @param investCount 累计投资人数
   * @param totalAmount 累计投资金额
   */
  public final void showInvestData(long loanId, long investCount, double totalAmount) {
    // The id is stored before the visibility check, so it is kept even when the fragment is
    // hidden.
    this.loanId = loanId;

    // Hides when the count is 0 or the amount is at most 0.0; e.g. count 5 with amount 0.0 still
    // hides.
    if (0L == investCount || DoubleMath.isLessOrEqual(totalAmount, 0.0)) {
      getFragmentManager().beginTransaction()
          .hide(this).commitAllowingStateLoss();

      return;
    }

    getFragmentManager().beginTransaction()
          .show(this).commitAllowingStateLoss();
    // The count is compact-formatted and inserted into a string resource, while the amount is
    // formatted together with its unit.
    tvAccumulativeNumber.setText(getString(R.string.product_detail_invest_data_accnumber,
      SpanUtils.Formatters.getCompactFormatter()
          .formatCompact(getContext(), investCount)));
    tvAccumulativeInvest.setText(SpanUtils.Formatters.getAmountFormatter()
            .formatWithUnit(getContext(), totalAmount));
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // A loanId of 0 means showInvestData has not run yet, so the tap is ignored.
    if (0L != loanId) {
      Intent intent = new Intent(getContext(), PlanInvestmentsActivity.class);
      intent.putExtra("loanId", this.loanId);
      startActivity(intent);
    }
  }
}
