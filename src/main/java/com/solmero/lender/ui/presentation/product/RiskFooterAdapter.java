/*
 * Adds one fixed footer row of view type 33 that inflates layout_product_plan_risk_footer and
 * holds no data.
 */
package com.solmero.lender.ui.presentation.product;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.widget.adapter.HeaderFooterAdapter;

import solmero.com.R;

final class RiskFooterAdapter extends HeaderFooterAdapter {

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return RiskFooterHolder.create(parent);
    }

    /**
     * Nothing to bind: the footer's content comes entirely from its layout, so rebinding changes
     * nothing.
     */
    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final int getDataCount() {
        // Fixed at 1 with no data check, unlike BannerAdapter's count of 0 or 1.
        return 1;
    }

    @Override
    public final int getItemType() {
        return 33;
    }

    static final class RiskFooterHolder extends RecyclerView.ViewHolder {
        static RiskFooterHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_product_plan_risk_footer, parent, false);
            return new RiskFooterHolder(view);
        }

        private RiskFooterHolder(View itemView) {
            super(itemView);
        }
    }

}
