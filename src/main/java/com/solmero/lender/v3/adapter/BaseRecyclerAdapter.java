/*
 * Base RecyclerView adapter that keeps items in one collection and binds a row by writing the item
 * at its position into the holder's data field, then calling bind. setData clears and refills
 * through addData, which appends and then refreshes the whole list.
 */
package com.solmero.lender.v3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.android.util.extra.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseRecyclerAdapter<D, VH extends BaseRecyclerAdapter.BaseViewHolder<?>> extends RecyclerView.Adapter {
    protected Context context;
    protected Collection<D> data;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.data = null;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder a subclass creates must extend BaseViewHolder, or this cast throws
        // ClassCastException.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.data = getItem(position);
        baseViewHolder.bind();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * Walks the collection in iteration order, counting up to position; for items [a, b, c],
     * position 1 returns b. A position outside 0 to size-1 returns null, which then reaches the
     * holder as its data.
     */
    protected Object getItem(int position) {
        int i = 0;
        for (D d : this.data) {
            if (i == position) {
                return d;
            }
            i++;
        }
        return null;
    }

    public final void setData(Collection<? extends D> list) {
        this.data.clear();
        addData(list);
    }

    public final void addData(Collection<? extends D> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            this.data.addAll(list);
        }
        // Runs even when nothing was added, so setData with an empty collection still refreshes
        // the list down to zero rows.
        notifyDataSetChanged();
    }

    /**
     * Returns the live collection, so changing it changes what getItemCount() counts.
     */
    public final Collection<D> getData() {
        return this.data;
    }

    public final int getDataCount() {
        return this.data.size();
    }

    public static abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {
        protected Context context;
        protected View view;
        public D data;

        public BaseViewHolder(Context context, View v) {
            super(v);
            this.view = v;
            this.context = context;
        }

        public abstract void bind();
    }
}
