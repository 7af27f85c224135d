/*
 * Adapter that keeps its own copy of the rows and builds each row view from one layout. The
 * ItemBinder fills each row from its item and position. Rows can be cleared or inserted at a
 * position. Neither change notifies the list view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter of the older screens: each row is the given layout, filled by the binder from
 * its item.
 */
public class AppMsgAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private final ItemBinder<T> binder;
    private final int layoutId;

    /**
     * The given list is copied, so later changes to the caller's list do not reach the adapter; a
     * null list starts it empty.
     */
    public AppMsgAdapter(Context context, List<T> items, ItemBinder<T> binder, int layoutId) {
        this.context = context;
        this.binder = binder;
        this.layoutId = layoutId;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Does not call notifyDataSetChanged; the list view shows the change only after that is
     * called.
     */
    public void clearItems() {
        items.clear();
    }

    /** Inserts the items at the position. */
    public void addItems(Collection<? extends T> newItems, int position) {
        if (newItems != null) {
            // The position is clamped into range, e.g. with 3 rows position 10 appends at 3 and
            // position -2 inserts at 0.
            items.addAll(Math.max(0, Math.min(position, items.size())), newItems);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so the binder must set every part of the row, not
        // only the parts that differ.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false);
        binder.bindView(context, view, getItem(position), position);
        return view;
    }
}
