/*
 * Receives the earning summary, which is null if no load has succeeded yet.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import com.solmero.lender.domain.model.plan.PlanGroup;

interface SummaryView {
  void showSummary(final PlanGroup summary);
}
