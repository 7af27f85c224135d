/*
 * Holds the fixed risk notice row that PlanListAdapter places after the last plan; it has no
 * binding.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.transfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import solmero.com.R;

final class RiskFooterViewHolder extends RecyclerView.ViewHolder {
    private RiskFooterViewHolder(View root) {
        super(root);
    }

    static RiskFooterViewHolder create(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.layout_product_plan_risk_footer, parent, false);
        return new RiskFooterViewHolder(root);
    }
}
