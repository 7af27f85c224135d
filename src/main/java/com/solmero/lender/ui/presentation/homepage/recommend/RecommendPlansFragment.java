/*
 * Shows the home page's recommended product plans as a list of rows, and opens a plan's detail
 * screen when a row is tapped. Loading runs in two background steps through the UI binder. First
 * the plan list is fetched and rendered at once without coupon marks. Then the ids of plans in a
 * running coupon activity are looked up, and the cached list is rendered again with those marks.
 * The plans field holds the last fetched list between the two steps, and a reload runs each time
 * the fragment is dismissed or the skin changes.
 */
package com.solmero.lender.ui.presentation.homepage.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.domain.mapper.PlanModelMapper;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.domain.service.product.ProductService;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.product.ProductPlanViewHolder;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendPlansFragment extends ComponentFragment implements View.OnClickListener {

    /**
     * Last list from a successful fetch. The second render pass reads it, and a failed fetch sets
     * it to null.
     */
    private List<ProductPlanModel> plans;

    @SuppressLint("NewApi")
    private void renderPlans(List<ProductPlanModel> planList, Set<Long> coupons) {
        // Rows are cleared before the lifecycle check, so a fragment that is being detached or
        // removed still drops its old rows.
        planContainer.removeAllViews();

        if (isDetached() || isRemoving()) {
            return;
        }

        // A null or empty list, as passed by onLoadError, hides the whole section instead of
        // showing an empty container.
        if (CollectionUtils.isEmpty(planList)) {
            contentView.setVisibility(View.GONE);
            return;
        }

        contentView.setVisibility(View.VISIBLE);

        final int lenPlan = planList.size();
        for (int i = 0; i < lenPlan; i++) {
            ProductPlanViewHolder vh = ProductPlanViewHolder.create(planContainer, ProductPlanViewHolder.Type.HOME);
            ProductPlanModel p = planList.get(i);

            long planId = p.getId();

            // With no coupon set, as in the first pass from showPlans, every row is bound without
            // the coupon mark.
            vh.bind(p, CollectionUtils.isEmpty(coupons) ? false : coupons.contains(planId));

            // Both the invest image and the whole row go to onClick, which reads the plan from the
            // clicked view's tag.
            vh.itemView.findViewById(R.id.plan_invest_img).setOnClickListener(this);
            vh.itemView.setOnClickListener(this);
            planContainer.addView(vh.itemView);
        }
    }

    private ViewGroup planContainer;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_recommend_plans, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        planContainer = (ViewGroup) view.findViewById(R.id.recommendPlans);
    }

    @Override
    public final void onDismiss() {
        loadPlans();
    }

    @Override
    public final void onSkinChanged(skin.support.observe.SkinObservable observable, Object newSkin) {
        super.onSkinChanged(observable, newSkin);
        loadPlans();
    }

    private void loadPlans() {
        getUiBinder().doInBackground(this::fetchRecommendPlans)
                .onSuccess(this::showPlans)
                .onError(this::onLoadError)
                .onFinally(this::onAllDone)
                .start();
    }

    private List<ProductPlanModel> fetchRecommendPlans() {
       return PlanModelMapper.toPlanModels(ServiceLocator.getRepositoryManager()
                .getPlatformRepository().getProductPlans());
    }

    private void showPlans(final List<ProductPlanModel> plans){
        this.plans = plans;
        // The first pass renders right away with no coupon data, so the list does not wait on the
        // coupon lookup.
        renderPlans(plans, null);

        // The lambda captures this list, so coupon ids are looked up for exactly the plans just
        // rendered.
        getUiBinder().doInBackground(()-> collectCouponIds(plans))
                .onSuccess(this::renderPlans)
                .onError(RecommendPlansFragment::swallowError)
                .start();
    }

    private boolean onLoadError(Throwable throwable) {
        // With the cache null, a coupon result that arrives late cannot re-render an older list,
        // because renderPlans(Set) needs non-empty plans.
        this.plans = null;
        renderPlans(null, null);
        return true;
    }

    /**
     * 收集带有活动图标的标的，删选出在进行中的活动中的标的
     */
    private Set collectCouponIds(List<ProductPlanModel> planInfos) {

        ProductService productService = ServiceLocator.getDomainService().getWithdrawService();
        // Empty or null input returns an empty set without calling the service.
        if (CollectionUtils.isEmpty(planInfos)) {
            return new HashSet();
        }
        List<Long> planIds = new ArrayList<>();
        for (ProductPlanModel p : planInfos) {
            // Only plans that carry the coupon icon tag are sent to the service, so no other plan
            // can get the mark.
            if (p.hasCouponIconTag()) {
                planIds.add(p.getId());
            }
        }

        return productService.getPlanIdsWithCoupon(planIds);
    }

    private void renderPlans(Set<Long> coupons) {
        // The re-render happens only when both the cached plans and the returned ids are
        // non-empty; otherwise the first pass stays on screen.
        if (CollectionUtils.isNotEmpty(plans) && CollectionUtils.isNotEmpty(coupons)) {
            renderPlans(plans, coupons);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A view whose tag is null is ignored.
        ProductPlanModel product = (ProductPlanModel) v.getTag();
        if (product != null) {
            Context context = v.getContext();
            int position = product.getPosition();
            // The coupon flag sent to analytics is true only when the open amount is above zero.
            // For example, 0.0 gives false.
            boolean couponValid = DoubleMath.isGreaterThan(product.getOpenAmount(), 0.0);
            long pid = product.getId();
            AnalyticsTracker.logProductLendClick("B1106",
                    "P1001",
                    pid,
                    position,
                    "P1001",
                    couponValid);
            context.startActivity(
                    ProductDetailActivity.createIntentWithSource(context, pid, product.getName(),
                            position, "P1001"));
        }
    }

    /**
     * Returns true for every coupon lookup error. No render follows, so the coupon-free list
     * stays.
     */
    private static boolean swallowError(Throwable throwable) {
        return true;
    }

}
