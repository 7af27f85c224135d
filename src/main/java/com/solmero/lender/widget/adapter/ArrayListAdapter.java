/*
 * Base for single-list RecyclerView adapters: rows come from one internal list, subclasses create
 * the holders, and binding hands each holder its item and position through DataViewHolder.bind.
 * setData replaces the list contents in place and refreshes every row.
 */
package com.solmero.lender.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<DATA,
        VH extends ArrayListAdapter.DataViewHolder<DATA>> extends RecyclerView.Adapter {
    protected Context context;
    protected List<DATA> data;

    public ArrayListAdapter(Context context) {
        // A field is still null when the constructor body runs, so every adapter starts with an
        // empty list.
        if (data == null) {
            data = new ArrayList<>();
        }
        this.context = context;
    }

    protected final DATA getItem(int pos) {
        if (data == null) {
            return null;
        }

        // A position at or past the end yields null rather than throwing.
        if (data.size() <= pos) {
            return null;
        }

        return data.get(pos);
    }

    public final void setData(List<DATA> data) {
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter.
        this.data.clear();
        if (data != null)
            this.data.addAll(data);
        notifyDataSetChanged();
    }

    public final List<DATA> getData() {
        return data;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public final int getItemCount() {
        return data.size();
    }

    /**
     * The adapter is raw, so nothing checks VH: onCreateViewHolder must return a DataViewHolder or
     * this cast throws ClassCastException.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DataViewHolder) holder).bind(getItem(position), position);
    }

    public static abstract class DataViewHolder<D> extends RecyclerView.ViewHolder {
        protected Context context;

        public DataViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        public abstract void bind(D data, int position);
    }

}
