/*
 * Adapts plan models to ProductPlanViewHolder rows followed by one footer row, and forwards clicks
 * on a row or its invest button to the listener. The item count is the number of plans plus one,
 * or zero when there are no plans, so the footer appears only with data. Each click goes through
 * the analytics agent first, then passes the clicked view's tag as the plan.
 */
package com.solmero.lender.ui.presentation.coupon.couponuse.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.ui.presentation.product.ProductPlanViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

final class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    private final PlanClickListener listener;

    /**
     * Assigned directly by the activity, which then calls notifyDataSetChanged.
     */
    List<ProductPlanModel> plans;

    public interface PlanClickListener {
        void onPlanClick(ProductPlanModel product);
    }

    PlanAdapter(PlanClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a plan row; any other type gets the footer.
        if (1 == viewType) {
            ProductPlanViewHolder holder = ProductPlanViewHolder.create(parent);
            holder.itemView.findViewById(R.id.plan_invest).setOnClickListener(this);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else {
            return FooterViewHolder.create(parent);
        }
    }

    // the last position is taken by the list footer
    @Override
    public int getItemViewType(int position) {
        // For example, 3 plans give 4 items: positions 0 to 2 are type 1 and position 3 is type 2.
        return position < getItemCount() - 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (1 == getItemViewType(position)) {
            ProductPlanViewHolder planViewHolder = (ProductPlanViewHolder) holder;
            // Type-1 positions run from 0 to plans.size() - 1, so the index stays within the list.
            ProductPlanModel plan = plans.get(position);
            planViewHolder.bind(plan, false);
        }
    }

    @Override
    public int getItemCount() {
        return plans != null && !plans.isEmpty() ? plans.size() + 1 : 0;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (listener != null) {
            Object tag = v.getTag();
            // A view without a tag sends null, which the activity ignores.
            listener.onPlanClick(tag != null ? (ProductPlanModel) tag : null);
        }
    }

    static final class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterViewHolder(View itemView) {
            super(itemView);
        }

        public static FooterViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.plans_list_footer, parent, false);
            return new FooterViewHolder(itemView);
        }
    }
}
