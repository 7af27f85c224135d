/*
 * Callbacks from PlanChartPresenter to the chart screen: plan detail loaded, possible content
 * loaded, and onPasswordChanged, which the presenter invokes when the plan-detail load fails.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart;

import com.solmero.lender.ui.presentation.MvpView;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_v2.content.PlanPossibleContent;

public interface PlanChartView extends MvpView<PlanChartPresenter> {

    void onPlanDetailLoaded(PlanDetail planDetail);

    void onPossibleContentLoaded(PlanPossibleContent possibleContent);

    void onPasswordChanged();
}
