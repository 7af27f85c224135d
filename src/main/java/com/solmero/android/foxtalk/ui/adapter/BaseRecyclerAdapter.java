/*
 * Base RecyclerView adapter that owns a list of items, starting with the list a subclass supplies
 * or an empty one. On each bind it stores the item at that position in the holder's public field
 * and calls the holder's bind(). Subclasses provide the view holders, which must all extend
 * BaseViewHolder.
 */
package com.solmero.android.foxtalk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<D, VH extends BaseRecyclerAdapter.BaseViewHolder<?>>
    extends RecyclerView.Adapter {
    @Override public final void onBindViewHolder(
        RecyclerView.ViewHolder holder, int position) {
        // Every holder from onCreateViewHolder must be a BaseViewHolder, or this cast throws.
        BaseViewHolder simpleHolder = (BaseViewHolder) holder;
        D item = getItem(position);
        simpleHolder.item = item;
        simpleHolder.bind();
    }

    @Override public final void onViewRecycled(
        RecyclerView.ViewHolder holder) {
    }

    protected List<D> items;
    protected Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        // Called from the constructor, before any subclass fields are initialized; a null result
        // falls back to an empty ArrayList.
        items = createItems();
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    @Override public final int getItemCount() {
        return items.size();
    }

    public final D getItem(int position) {
        // Walks the list up to the position and returns null when the position is out of range,
        // instead of throwing.
        int index = 0;
        for (D pItem : items) {
            if (index == position) {
                return pItem;
            }
            index++;
        }
        return null;
    }

    public final void removeItem(D item) {
        // Uses equals, so for MessageBody any message with the same id is removed; an item not in
        // the list is ignored.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void addItems(Collection<? extends D> items) {
        if (items != null) {
            // Prepends the batch and reports it as a range starting at position 0.
            this.items.addAll(0, items);
            notifyItemRangeInserted(0, items.size());
        }
    }

    public final List<D> getItems() {
        return items;
    }

    protected List<D> createItems() {
        return null;
    }

    public static abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {
        public D item;
        protected Context context;

        public BaseViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        public abstract void bind();
    }
}
