/*
 * Shows benefit items as rows with a name, an amount text and a progress bar filled to the item's
 * percent. The holder finds its three views once, so each bind only sets values.
 */
package com.solmero.lender.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmero.lender.domain.model.vm.monthlyreport.BenefitItem;

import solmero.com.R;

public final class BenefitAdapter extends ArrayListAdapter<BenefitItem, ArrayListAdapter.DataViewHolder<BenefitItem>> {

    public BenefitAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent to get its layout params, but it is not attached,
        // since RecyclerView attaches rows itself.
        return new BenefitViewHolder(context, LayoutInflater.from(context).inflate(R.layout.list_item_benefit, parent, false));
    }

    final class BenefitViewHolder extends DataViewHolder<BenefitItem> {

        /**
         * These views are looked up once per holder in the constructor, and recycling reuses them.
         */
        private TextView nameView, benefitView;
        private ProgressBar progressBar;

        public BenefitViewHolder(Context context, View itemView) {
            super(context, itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            benefitView = (TextView) itemView.findViewById(R.id.tv_benefit);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }

        @Override
        public final void bind(BenefitItem data, int position) {
            BenefitItem item = data;

            nameView.setText(item.getName());
            benefitView.setText(item.getAmount().getText());
            // ProgressBar clamps the percent into its own 0 to max range.
            progressBar.setProgress(item.getPercent());
        }
    }
}
