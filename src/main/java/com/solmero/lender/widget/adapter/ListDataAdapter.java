/*
 * Base adapter over a public items list. Subclasses create and bind the holders and use getItem to
 * read rows.
 */
package com.solmero.lender.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.android.util.extra.CollectionUtils;

import java.util.List;

/**
 * 列表数据(泛型定死本身就是有{@link #items 列表})
 *
 * @param <H> ViewHolder
 * @param <D> itemModel
 */
public abstract class ListDataAdapter<D, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    public List<D> items;

    public final D getItem(int position) {
        // Returns null when CollectionUtils reports the list empty; otherwise List.get throws for
        // a position out of range.
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so ids follow rows only while the items keep their places.
        return position;
    }

    public static final class SimpleViewHolder extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

}
