/*
 * Adapts a list of ProductPlanModel items to a RecyclerView with an optional header that acts as a
 * two-tab switch. When hasMoreItems is set and there are more than two plans, only the first two
 * plans are listed until tab 1 is selected; switching tabs then inserts or removes the rest. Bound
 * rows carry their plan as a view tag, which planClickListener reads back to call
 * OnPlanClickListener. The package-level fields are read at bind time, so changes to them show
 * only after the adapter is notified.
 */
package com.solmero.lender.ui.presentation.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.widget.FixedTabLayout;
import com.solmero.lender.widget.TouchDelegateRecyclerView;
import com.solmero.lender.widget.adapter.HeaderFooterAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class PlanListAdapter extends HeaderFooterAdapter {
    List<ProductPlanModel> plans;

    /**
     * Ids of the plans whose coupon promotion icon may be shown; null or empty means no coupon
     * icon is shown on any row.
     */
    Set<Long> selectedIds;

    String topLabel;
    String middleLabel;
    String bottomLabel;
    boolean hasMoreItems;
    boolean showBadge;
    boolean expanded;
    String moduleName;
    private TouchDelegateRecyclerView planList;
    final OnPlanClickListener listener;
    private final View.OnClickListener planClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public final void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (PlanListAdapter.this.listener != null) {
                PlanListAdapter.this.listener.onPlanClick((ProductPlanModel) v.getTag());
            }
        }
    };
    private final FixedTabLayout.ItemSelectedListener tabListener = position -> onTabSelected(position);

    PlanListAdapter(TouchDelegateRecyclerView planList, OnPlanClickListener listener) {
        this.planList = planList;
        this.listener = listener;
    }

    /**
     * Tab 1 means expanded, and any other position collapses. With 5 plans, count is 3, so
     * expanding inserts three items from position 3 and collapsing removes the same three.
     */
    private void onTabSelected(int position) {
        expanded = position == 1;
        if (expanded) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("moduleName", moduleName);
            } catch (JSONException ignore) {

            }
            AnalyticsTracker.logClickWithPayload("B1298", "P1031", jsonObject);
        }
        RecyclerView.ItemAnimator animator = planList.getItemAnimator();
        if (animator != null && animator.isRunning()) {
            animator.endAnimations();
        }
        int count = getPlanCount() - 2;
        if (expanded) {
            notifyItemRangeInserted(3, count);
        } else {
            notifyItemRangeRemoved(3, count);
        }
    }

    private int getPlanCount() {
        return plans != null ? plans.size() : 0;
    }

    @Override
    public final boolean hasHeader() {
        return hasMoreItems;
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return PlanHeaderHolder.create(planList, parent);
    }

    @Override
    public final void bindHeader(RecyclerView.ViewHolder holder) {
        int count = getPlanCount();
        // The labels are passed as visible only when there are more than two plans, the same limit
        // getDataCount uses to fold the list.
        boolean showLabels = exceedsPreviewLimit(count);
        ((PlanHeaderHolder) holder).bind(topLabel, middleLabel, bottomLabel, showLabels, expanded,
                tabListener, showBadge);
    }

    @Override
    public final int getDataCount() {
        // Folding applies only when hasMoreItems is set and there are more than two plans. For
        // example, 5 plans give 2 when collapsed and 5 when expanded, while 2 plans, or
        // hasMoreItems false, give the full count.
        int count = getPlanCount();
        if (hasMoreItems && exceedsPreviewLimit(count)) {
            if (expanded) {
                return count;
            } else {
                return 2;
            }
        }
        return count;
    }

    private static boolean exceedsPreviewLimit(int count) {
        return count > 2;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return ProductPlanViewHolder.create(parent);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        // plans.get(position) requires plans to be non-null and position to be below its size.
        ProductPlanViewHolder productPlanHolder = (ProductPlanViewHolder) holder;
        ProductPlanModel plan = plans.get(position);
        long id = plan.getId();
        boolean hasUsableCoupon = !CollectionUtils.isEmpty(selectedIds) && selectedIds.contains(id);
        productPlanHolder.bind(plan, hasUsableCoupon);
        View itemView = productPlanHolder.itemView;
        // The invest button and the whole row call the same listener. ProductPlanViewHolder.bind
        // has set the plan as the tag on both views, and the listener casts that tag back to
        // ProductPlanModel.
        itemView.findViewById(R.id.plan_invest).setOnClickListener(planClickListener);
        itemView.setOnClickListener(planClickListener);
    }

    public interface OnPlanClickListener {
        void onPlanClick(ProductPlanModel plan);
    }

}
