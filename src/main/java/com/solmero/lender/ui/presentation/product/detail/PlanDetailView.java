/*
 * Receives either a built plan detail model or an error signal from PlanDetailPresenter.
 */
package com.solmero.lender.ui.presentation.product.detail;

import com.solmero.lender.domain.model.product.PlansDetailsModel;

public interface PlanDetailView {
  void showError();

  void showDetail(PlansDetailsModel model);
}
