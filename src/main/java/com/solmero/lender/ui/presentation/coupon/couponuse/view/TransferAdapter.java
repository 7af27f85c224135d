/*
 * Adapts transfer collection entities to the same ProductPlanViewHolder rows used for plans, plus
 * one trailing footer, and forwards row and invest-button clicks to the listener. Each click
 * passes the view's tag as the transfer. Each row binds tags from the entity first, then a
 * PlanDisplay built from the holder's context and the entity. The item count, view types and
 * footer follow the plan list's rules: the number of transfers plus one, or zero when there are
 * none.
 */
package com.solmero.lender.ui.presentation.coupon.couponuse.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.ui.presentation.product.ProductPlanViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

final class TransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    private final TransferClickListener listener;

    /**
     * Replaced by reference from the activity, which then calls notifyDataSetChanged.
     */
    List<TransferCollectionDetailEntity> transfers;

    public interface TransferClickListener {
        void onTransferClick(TransferCollectionDetailEntity product);
    }

    TransferAdapter(TransferClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 rows reuse the plan row layout; both the row and its plan_invest child send their
        // clicks to this adapter.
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
        // For example, 2 transfers give 3 items: positions 0 and 1 are rows and position 2 is the
        // footer.
        return position < getItemCount() - 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (1 == getItemViewType(position)) {
            ProductPlanViewHolder planViewHolder = (ProductPlanViewHolder) holder;
            TransferCollectionDetailEntity transfer = transfers.get(position);
            // bindTags runs before bindDisplay, and a new PlanDisplay is built on every bind.
            planViewHolder.bindTags(transfer);
            ProductPlanViewHolder.PlanDisplay display = new ProductPlanViewHolder.PlanDisplay
                    (planViewHolder.context, transfer);
            planViewHolder.bindDisplay(display, false);
        }
    }

    @Override
    public int getItemCount() {
        // Zero when the list is null or empty, so an empty result shows no lone footer.
        return transfers != null && !transfers.isEmpty() ? transfers.size() + 1 : 0;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (listener != null) {
            Object tag = v.getTag();
            // The tag is cast directly to the entity type; a null tag sends null, which the
            // activity ignores.
            listener.onTransferClick(tag != null ?
                    (TransferCollectionDetailEntity) tag : null);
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
