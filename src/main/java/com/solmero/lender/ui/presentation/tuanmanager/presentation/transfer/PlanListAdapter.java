/*
 * Feeds a list of product plans to a RecyclerView, followed by one risk footer row. Plan rows come
 * from ProductPlanViewHolder in CHOOSE mode. Tapping the invest button or the whole row reports
 * the plan to the listener, with a flag that tells whether the detail page should open.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.ui.presentation.product.ProductPlanViewHolder;

import solmero.com.R;

import java.util.List;

final class PlanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_RISK_FOOTER = 2;

    interface PlanClickListener {
        void onClick(ProductPlanModel plan, boolean goDetail);
    }

    /**
     * Null or empty means no rows at all, not even the footer.
     */
    List<ProductPlanModel> plans;
    PlanClickListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NORMAL:
                ProductPlanViewHolder holder = ProductPlanViewHolder.create(
                        parent, ProductPlanViewHolder.Type.CHOOSE);
                View footer = holder.itemView.findViewById(R.id.plan_invest);
                // Both click handlers cast the clicked view's tag to ProductPlanModel, so that tag
                // must hold the plan.
                footer.setOnClickListener(this::onInvestClick);
                holder.itemView.setOnClickListener(this::onItemClick);
                return holder;
            case TYPE_RISK_FOOTER:
                return RiskFooterViewHolder.create(parent);
            default:
                throw new IllegalStateException("Impossible");
        }
    }

    /**
     * The invest button reports goDetail false. Clicks are dropped while no listener is set.
     */
    private void onInvestClick(View button) {
        if (listener != null) {
            ProductPlanModel plan = (ProductPlanModel) button.getTag();
            listener.onClick(plan, false);
        }
    }

    private void onItemClick(View item) {
        if (listener != null) {
            ProductPlanModel plan = (ProductPlanModel) item.getTag();
            listener.onClick(plan, true);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder binds nothing, so only plan rows read from the list.
        if (holder instanceof ProductPlanViewHolder) {
            ((ProductPlanViewHolder) holder).bind(plans.get(position), false);
        }
    }

    @Override
    public final int getItemCount() {
        // For example, 3 plans give 4 items: positions 0 to 2 are plans and position 3 is the
        // footer.
        if (CollectionUtils.isNotEmpty(plans)) {
            return plans.size() + 1;
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < plans.size()) {
            return TYPE_NORMAL;
        } else {
            return TYPE_RISK_FOOTER;
        }
    }
}
