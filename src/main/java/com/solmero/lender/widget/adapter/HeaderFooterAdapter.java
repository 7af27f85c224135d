/*
 * Section adapter with an optional header at position 0, followed by getDataCount items.
 * getItemCount rebuilds a position-to-view-type map that getItemViewType and onBindViewHolder
 * read, so getItemCount must run before them. The header type is 16 and the item type is 32 by
 * default. Any other type makes onCreateViewHolder return null, so CompositeAdapter can ask the
 * next section.
 */
package com.solmero.lender.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SparseIntArray viewTypes = new SparseIntArray();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == getItemType()) {
            return createItemViewHolder(parent);
        }

        // getItemType is checked first, so an override that returns 16 would leave the header
        // unreachable.
        if (viewType == 16) {
            return createHeaderViewHolder(parent);
        }

        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == getItemType()) {
            // Skips the header slot: with a header, adapter position 2 binds data index 1.
            bindItem(holder, position - (hasHeader() ? 1 : 0));
            return;
        }

        if (type == 16) {
            bindHeader(holder);
        }
    }

    @Override
    public final int getItemCount() {
        viewTypes.clear();

        int viewType;
        int itemType;
        int position = 0;

        // 16 is the header view type
        if (hasHeader()) {
            viewType = 16;
            itemType = 0;
            // Keys are added in rising order, which is the case append handles without a search.
            // Example: a header plus 3 items gives {0:16, 1:32, 2:32, 3:32} and a count of 4.
            viewTypes.append(itemType, viewType);
            position += 1;
        }

        for (int i = 0, len = getDataCount(); i < len; i++, position += 1) {
            itemType = position;
            viewTypes.append(itemType, getItemType());
        }

        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // A position missing from the map reads as 0.
        return viewTypes.get(position);
    }

    public int getItemType() {
        return 32;
    }

    //Override if use this section.
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public boolean hasHeader() {
        return false;
    }

    public int getDataCount() {
        return 0;
    }

    public void bindHeader(RecyclerView.ViewHolder holder) {

    }
}
