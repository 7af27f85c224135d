/*
 * Loads the product-plan list in the background and shows it on ProductPlanView in two passes.
 * loadPlan runs fetchPlanList through an IndicatorBinder. onPlanLoaded stores the result, tells
 * the view whether anything came back and shows the plan without coupon data. It then starts a
 * silent task that collects plan IDs tagged for coupons and asks the product service which of them
 * have coupons. onCouponIdsLoaded redraws the same plan with that ID set. Callbacks return early
 * whenever view.isActive() is true.
 */
package com.solmero.lender.ui.presentation.product;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.ProductModuleEntity;
import com.solmero.lender.domain.model.product.ProductModuleModel;
import com.solmero.lender.domain.model.product.ProductPlanListModel;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.domain.service.product.ProductService;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.uibinder.ext.IndicatorAnchor;
import com.solmero.lender.uibinder.ext.IndicatorBinder;
import com.solmero.lender.uibinder.ext.IndicatorStrategy;
import com.solmero.lender.uibinder.ext.IndicatorView;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ProductPlanPresenter extends BasePresenter {
    private IndicatorAnchor container;
    private IndicatorView indicator;

    private final ArrayList<ProductModuleEntity> moduleEntities;
    ProductPlanView view;

    /**
     * Kept from the first load so onCouponIdsLoaded can redraw without another fetch.
     */
    ProductPlanListModel planList;
    Set<Long> couponPlanIds;

    ProductPlanPresenter(TaskFactory factory, ServiceLocator service, ProductPlanView view,
                         IndicatorAnchor container, IndicatorView indicator, ArrayList<ProductModuleEntity> moduleEntities) {
        super(factory, service);
        this.view = view;
        this.moduleEntities = moduleEntities;
        view.attachPresenter(this);
        this.container = container;
        this.indicator = indicator;
    }

    final void loadPlan(final int action) {
        if (view.isActive()){
            return;
        }

        // load plan
        TaskBuilder<ProductPlanListModel> loading = uiBinder.newTaskBuilder();
        loading.setWork(this::fetchPlanList)
                .setResultCallback(this::onPlanLoaded);
        IndicatorBinder binder = IndicatorBinder.create(container);
        binder.targets = new TaskBuilder[]{loading};
        // Only this action value gets the COVER indicator strategy. For any other value the binder
        // starts with no indicator set here.
        if (action == 100663296) {
            binder.setIndicator(indicator, IndicatorStrategy.COVER);
        }
        binder.start();
    }

    private ProductPlanListModel fetchPlanList() {
        return service.getWithdrawService().getProductPlanList(moduleEntities);
    }

    private void onPlanLoaded(ProductPlanListModel planListModel) {
        // Stored before the isActive check, so a later coupon result still sees the newest list.
        this.planList = planListModel;

        if (view.isActive()) {
            return;
        }

        if (planListModel.getPlanNew() == null && CollectionUtils.isEmpty(planListModel.getModuleList())) {
            view.onAllDone();
        } else {
            view.onDismiss();
        }

        // Coupon IDs are null on this first pass; the coupon task below supplies them.
        view.showPlan(planListModel.getPlanNew(), planListModel.getModuleList(), null);

        // load coupons
        List moduleList = planListModel.getModuleList();
        uiBinder
                .createWith(() -> collectCouponPlanIds(moduleList))
                .setResultCallback(this::onCouponIdsLoaded)
                .setErrorHandler(ProductPlanPresenter::isRetryable)
                .runSilently();
    }

    private Set collectCouponPlanIds(List moduleList) {
        ProductService productService = service.getWithdrawService();

        // An empty module list returns an empty set without calling the service.
        if (CollectionUtils.isEmpty(moduleList)) {
            return new HashSet<>();
        }
        List<Long> planIds = new ArrayList<>();
        for (Object moduleModel : moduleList) {
            // Modules without plans are skipped. IDs are added in module order, and a plan ID that
            // appears twice is passed on twice.
            List planModelList = ((ProductModuleModel) moduleModel).getPlanList();
            if (CollectionUtils.isEmpty(planModelList)) {
                continue;
            }
            for (Object planModel : planModelList) {
                if (((ProductPlanModel) planModel).hasCouponIconTag()) {
                    planIds.add(((ProductPlanModel) planModel).getId());
                }
            }
        }

        return productService.getPlanIdsWithCoupon(planIds);
    }

    private void onCouponIdsLoaded(Set couponIds) {
        this.couponPlanIds = couponIds;

        // couponPlanIds is updated first, so even an empty result replaces the earlier set. The
        // view is only redrawn for a non-empty set when a plan list with content is present.
        if (CollectionUtils.isEmpty(couponIds)) {
            return;
        }

        if (view.isActive()) {
            return;
        }

        if (planList == null) {
            return;
        }
        if (planList.getPlanNew() == null && CollectionUtils.isEmpty(planList.getModuleList())) {
            return;
        }

        view.showPlan(planList.getPlanNew(), planList.getModuleList(), couponIds);
    }

    /**
     * Returns true for any throwable without inspecting it.
     */
    private static boolean isRetryable(Throwable throwable) {
        return true;
    }
}
