/*
 * A plain holder for both row types. Child views are looked up on itemView at bind time.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
