/*
 * Fragment for a yield map image and its description, with views bound by ViewBinder once the view
 * is created. It counts as ready for UI only when the base readiness holds and productDetail is
 * set.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.ui.presentation.AppFragment;

import solmero.com.R;

public class ProductYieldMapFragment extends AppFragment {

  @Res(R.id.yieldMap)
  ImageView mYieldMap;

  @Res(R.id.yieldDescription)
  TextView mYieldDescription;

  /**
   * Package-visible so other code in this package can assign it; while it is null, isReadyForUi
   * stays false.
   */
  ProductDetail productDetail;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_product_yield_map, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewBinder.bind(this, view);
  }

  @Override
  public final boolean isReadyForUi() {
    // Overriding isReadyForUi adds the productDetail check to the base fragment's readiness.
    return super.isReadyForUi() && productDetail != null;
  }
}
