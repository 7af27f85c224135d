/*
 * Adapter for the placeholder list that is shown while loading. Every row inflates the same item
 * layout into an IndicatorItemViewHolder, and the row count is Integer.MAX_VALUE so the list never
 * runs out while scrolling.
 */
package com.solmero.lender.uibinder.ext;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.uibinder.R;

final class IndicatorAdapter extends CollectionAdapter {
    public IndicatorAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_list_indicator_item, parent, false);
        return new IndicatorItemViewHolder(context, view);
    }

    @Override
    public final int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected final Object getItem(int position) {
        // Every row gets null data, because rows show only the shimmer and the base items
        // collection is never read.
        return null;
    }
}
