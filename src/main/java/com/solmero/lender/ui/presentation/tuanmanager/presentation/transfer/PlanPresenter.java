/*
 * Loads the plans for one plan id through the task factory and pushes the result to a
 * PlanListView. It keeps the last non-empty list, so a failed or empty reload still shows earlier
 * data. The view field is set and cleared by its owner, and every path that reaches the view
 * checks it for null first. PlanInvestHandler, an inner class sharing that view, runs the
 * pre-invest check for a single plan through a ProductDetailPresenter and turns its outcomes into
 * PlanListView calls.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.transfer;

import android.app.Activity;
import android.content.Context;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.ShareRewardEntity;
import com.solmero.lender.domain.mapper.PlanModelMapper;
import com.solmero.lender.domain.model.product.ProductDetailModel;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailPresenter;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailView;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.presentation.AppActivity;
import com.solmero.uibinder.TaskFactory;

import java.io.File;
import java.util.List;

final class PlanPresenter {
    private final TaskFactory binder;
    private final SingletonHolder dataRepository;

    /**
     * Last non-empty result; null until a load returns plans.
     */
    private List<ProductPlanModel> plans;
    PlanListView view;

    PlanPresenter(TaskFactory binder, SingletonHolder dataRepository) {
        this.binder = binder;
        this.dataRepository = dataRepository;
    }

    final void loadPlans(long planId) {
        // queryPlans is the task's work. Its list goes to showPlans and any error goes to
        // onLoadError.
        binder.createWith(() -> queryPlans(planId)).onSuccess(this::showPlans)
                .onError(this::onLoadError).runDefault();
    }

    private List<ProductPlanModel> queryPlans(long planId) {
        return PlanModelMapper.toPlanModels(
                ServiceLocator.instance.repositories.getSyncRepository().fetchProductPlans(planId));
    }

    private boolean onLoadError(Throwable error) {
        // A failure is treated like an empty result, so cached plans are shown again if there are
        // any.
        showPlans(null);
        return false;
    }

    private void showPlans(List<ProductPlanModel> plans) {
        // For example, a first load returns 3 plans, which are cached and shown. A later load
        // returns nothing, so the 3 cached plans are shown again. showEmpty is reached only when
        // no load has ever returned plans.
        if (CollectionUtils.isNotEmpty(plans)) {
            this.plans = plans;
        } else {
            plans = this.plans;
        }
        if (view != null) {
            if (CollectionUtils.isNotEmpty(plans)) {
                view.showPlans(plans);
            } else {
                view.showEmpty();
            }
        }
    }

    final class PlanInvestHandler implements ProductDetailView {
        private final ProductDetailPresenter loader;

        private final Activity activity;
        private final ProductPlanModel plan;

        PlanInvestHandler(AppActivity activity, ProductPlanModel plan) {
            this.activity = activity;
            this.plan = plan;
            // The detail presenter reports back through this handler and is attached to the
            // activity's binder before checkAndInvest uses it.
            this.loader = new ProductDetailPresenter(activity, this);
            loader.attach(activity.getBinder());
        }

        final void checkAndInvest() {
            long planId = plan.getId();
            // The last argument runs invest once the detail fetch calls it, which starts the
            // invest flow for this plan.
            loader.fetchProductDetail(
                    planId,
                    AccountStore.hasAccount(activity), true, false,
                    () -> invest(planId));
        }

        private void invest(long planId) {
            loader.startInvestFlow(planId, activity);
        }

        @Override
        public final Context getContext() {
            return null;
        }

        @Override
        public final void showLoginRequired() {
            // A login-required result is answered with the supervision alert.
            if (view != null) {
                view.showSupervisionAlert();
            }
        }

        @Override
        public final void showErrorDialog() {
            // ignore
        }

        @Override
        public final void showBreakerIcon(String assetType, String href) {

        }

        @Override
        public final void setPermissionStatus(String status) {
            // ignore
        }

        @Override
        public final void showProductDetail(ProductDetailModel detail, boolean refresh) {
            // ignore
        }

        @Override
        public final void showQuotaInsufficient() {
            if (view != null) {
                view.showNoQuota();
            }
        }

        @Override
        public final void showMessage(String message) {
            if (view != null) {
                view.showPermissionError(message);
            }
        }

        @Override
        public final void navigateToInvest() {
            if (view != null) {
                view.openInvestment(plan);
            }
        }

        @Override
        public final void showShareReward(ShareRewardEntity shareRewardEntity) {
            // ignore
        }

        @Override
        public final void showSharePoster(File poster) {
            // ignore
        }

        @Override
        public final void showPosterError() {
            // ignore
        }
    }
}
