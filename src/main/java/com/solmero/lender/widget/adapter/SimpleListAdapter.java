/*
 * Generic adapter over a caller-supplied list and one or more layout ids, where the view type
 * indexes layoutIds. Each row gets a CachedViewHolder whose findView caches lookups by id. bind
 * wires a click listener before handing the holder to the subclass's bindItem, and clicks reach
 * onItemClick2 only for non-null items. replaceItems and clear change the list in place and
 * refresh all rows.
 */
package com.solmero.lender.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.CollectionUtils;

import java.util.List;

public abstract class SimpleListAdapter<T> extends RecyclerView.Adapter {

    public List<T> items;

    private int[] layoutIds;

    public SimpleListAdapter(List<T> items, int... layoutId) {
        // The list is kept by reference, not copied: it must be mutable for replaceItems and
        // clear, and the caller sees those changes.
        this.items = items;
        this.layoutIds = layoutId;
        // At least one layout id is needed, because createCachedHolder indexes into this array.
        if (layoutId == null || layoutId.length == 0) {
            // can not be null
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCachedHolder(parent, viewType);
    }

    public final CachedViewHolder createCachedHolder(ViewGroup parent, int viewType) {
        // viewType must be a valid index into layoutIds, or this throws
        // ArrayIndexOutOfBoundsException.
        int layoutId = layoutIds[viewType];
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CachedViewHolder(itemView);
    }

    @Override
    public final int getItemViewType(int position) {
        return layoutIds.length == 1 ? super.getItemViewType(position) : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CachedViewHolder cHolder = (CachedViewHolder) holder;
        bind(cHolder, position);
    }

    private void onClick2(Object item, int pos, View view) {
        if (item != null) {
            onItemClick2(view, (T) item, pos);
        }
    }

    protected void onItemClick2(View view, T item, int pos) {
    }

    public final void bind(CachedViewHolder holder, final int position) {
        final T item = items.get(position);
        holder.rootView.setEnabled(true);
        // A new listener on each bind captures the current item and position, so a recycled row
        // does not report its previous item.
        holder.rootView.setOnClickListener(
                view -> onClick2(item, position, view)
        );
        holder.rootView.setEnabled(true);
        bindItem(holder, item, position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    protected abstract void bindItem(CachedViewHolder holder, T item, int position);

    public final void replaceItems(List<T> newItems, boolean clear) {
        // When clear is false, newItems are appended after the existing rows.
        if (clear) {
            items.clear();
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public final T getItem(int position) {
        return items.get(position);
    }

    public final void clear() {
        if (!CollectionUtils.isEmpty(items)) {
            items.clear();
        }
        // Notifies even when the list was already empty.
        notifyDataSetChanged();
    }

    public final class CachedViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        /**
         * Maps a view id to its view within this row, so a repeated findView for the same id skips
         * findViewById.
         */
        private final SparseArray<View> viewCache = new SparseArray<>();

        private CachedViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        public final <T extends View> T findView(int viewId) {
            // A cached null counts as missing, so an id that was not found is searched again and
            // then rejected.
            View view = viewCache.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            if (view != null) {
                // Unchecked cast: a wrong target type fails with ClassCastException at the
                // caller's assignment.
                return (T) view;
            }
            throw new IllegalArgumentException("can not find view by id");
        }

        public final void setText(int viewId, CharSequence text) {
            TextView tvPlaceholder = findView(viewId);
            if (tvPlaceholder != null) {
                tvPlaceholder.setText(text);
            }
        }

        public final void setTextRes(int viewId, int textRes) {
            TextView tvPlaceholder = findView(viewId);
            if (tvPlaceholder != null) {
                tvPlaceholder.setText(textRes);
            }
        }

        public final void loadImage(int viewId, String url) {
            ImageView imageView = findView(viewId);
            if (imageView != null) {
                // Glide is tied to the view's context, and loading into the view replaces any
                // earlier request on that view.
                Glide.with(imageView.getContext()).load(url).into(imageView);
            }
        }
    }
}
