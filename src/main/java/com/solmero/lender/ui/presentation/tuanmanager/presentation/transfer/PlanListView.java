/*
 * Callbacks that the plan presenter and its invest handler use to show plans or an empty state,
 * alerts, and the investment screen.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.transfer;

import com.solmero.lender.domain.model.product.ProductPlanModel;

import java.util.List;

interface PlanListView {
    void showPlans(List<ProductPlanModel> plans);

    void showEmpty();

    void showNoQuota();

    void showPermissionError(String message);

    void openInvestment(ProductPlanModel plan);

    void showSupervisionAlert();
}
