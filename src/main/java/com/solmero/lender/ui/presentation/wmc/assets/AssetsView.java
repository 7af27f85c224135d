/*
 * Callbacks the assets presenter uses to show the summary and a day's products for a list
 * position. Either value may be null.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import com.solmero.lender.domain.model.plan.PlanRangeGroup;
import com.solmero.lender.domain.model.plan.ProductInfo;

import java.util.ArrayList;

interface AssetsView {

  void showSummary(final PlanRangeGroup summary);

  void showDailyAssets(final int position, final ArrayList<ProductInfo> products);
}
