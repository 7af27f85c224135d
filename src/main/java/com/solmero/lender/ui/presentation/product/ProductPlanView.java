/*
 * Callbacks that ProductPlanPresenter drives: showPlan receives the plan and modules with an
 * optional coupon ID set, onAllDone and onDismiss report the load outcome, and isActive gates
 * updates.
 */
package com.solmero.lender.ui.presentation.product;

import com.solmero.lender.domain.model.product.ProductModuleModel;
import com.solmero.lender.domain.model.product.ProductPlanNewModel;
import com.solmero.lender.ui.presentation.MvpView;

import java.util.ArrayList;
import java.util.Set;

public interface ProductPlanView extends MvpView<ProductPlanPresenter> {
    void showPlan(ProductPlanNewModel newModel,
                  ArrayList<ProductModuleModel> list,
                  Set<Long> couponIds);

    void onDismiss();

    void onAllDone();

    boolean isActive();
}
