/*
 * Base RecyclerView adapter that keeps its items in a Collection. Binding copies the item at a
 * position into the holder's data field and calls bind, and recycling calls unbind. Subclasses
 * supply onCreateViewHolder and holders extending BaseViewHolder. setItems replaces the contents
 * and refreshes the whole list.
 */
package com.solmero.lender.uibinder.ext;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.android.util.extra.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectionAdapter<D, VH extends CollectionAdapter.BaseViewHolder<?>> extends RecyclerView.Adapter {
    protected Context context;
    protected Collection<D> items;


    public CollectionAdapter(Context context) {
        this.context = context;
        // Items is nulled and then replaced at once, so every adapter starts with an empty
        // ArrayList.
        this.items = null;
        if (this.items == null)
            this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Collection has no index access, so this walks from the start and cost grows with position.
     * For [a, b, c], position 2 returns c after three steps, and a position past the end returns
     * null.
     */
    protected Object getItem(int position) {
        int i = 0;
        for (D item : items) {
            if (i == position) {
                return item;
            }
            i++;
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder from onCreateViewHolder extends BaseViewHolder; any other
        // holder fails with ClassCastException.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.data = getItem(position);
        viewHolder.bind();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.unbind();
    }

    public final void setItems(Collection<? extends D> collection) {
        items.clear();
        // A null or empty collection leaves the list empty rather than failing.
        if (CollectionUtils.isNotEmpty(collection))
            items.addAll(collection);
        notifyDataSetChanged();
    }

    public static abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {
        public D data;
        protected Context context;
        protected View view;

        public BaseViewHolder(Context context, View view) {
            super(view);
            this.view = view;
            this.context = context;
        }

        public abstract void bind();

        public void unbind() {

        }
    }
}
