/*
 * Shows the predicted matching amount in a fragment that hides itself when there is nothing to
 * show. A caller passes an amount to showPredictionAmount. A positive value is formatted, the tip
 * text is chosen from transactionType, and the fragment is shown; a null, zero or negative value
 * hides it. The root view is kept across onCreateView calls, so the same layout is reused.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.font.FontCache;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.ui.presentation.AppFragment;

import solmero.com.R;

import java.math.BigDecimal;

/**
 * 撮合额度.
 */
public class ProductPreAmountFragment extends AppFragment {

  @Res(R.id.tvPredictionAmountTip)
  private TextView tvPredictionAmountTip;

  @Res(R.id.tvPredictionAmount)
  private TextView tvPredictionAmount;

  /**
   * 交易类型.
   */
  String transactionType;
  /**
   * Cached root, so a re-created view hierarchy reuses the first inflated layout and its bound
   * views.
   */
  private View rootView9;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView9 == null) {
      rootView9 = inflater.inflate(
          R.layout.fragment_product_preamount, container, false);
    }
    return rootView9;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewBinder.bind(this, view);

    tvPredictionAmount.setTypeface(FontCache.getInstance(getContext()).condensed);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Sets the tip text once the activity exists, so a transactionType assigned before the view
    // was ready is still applied.
    onDismiss();
  }


  public final void showPredictionAmount(BigDecimal amount) {
    if (amount == null) {
      onAllDone();
    } else {
      // compareTo is used rather than equals, so 0 and 0.00 both count as zero and hide the
      // fragment.
      if (amount.compareTo(BigDecimal.ZERO) > 0) {
        onDismiss();
        tvPredictionAmount.setText(Formatters.getAmountFormatter().format(amount));
        showFragment();
      } else {
        onAllDone();
      }
    }
  }

  final void onDismiss() {
    if (isReadyForUi()) {
      // Only the exact string TRANSFER_INVEST picks the transfer tip; any other value, including
      // null, gets the default tip.
      final boolean isTransferInvest = "TRANSFER_INVEST".equals(transactionType);
      final int tipRes = isTransferInvest ? R.string.tuan_change_plan_available_out_open_quota : R.string.product_detail_openamount_tip;
      tvPredictionAmountTip.setText(tipRes);
    }
  }

  private void onAllDone() {
    // commitAllowingStateLoss lets the hide go through even after the fragment state has been
    // saved.
    getFragmentManager().beginTransaction()
        .hide(this)
        .commitAllowingStateLoss();
  }

  private void showFragment() {
    getFragmentManager().beginTransaction()
        .show(this)
        .commitAllowingStateLoss();
  }
}
