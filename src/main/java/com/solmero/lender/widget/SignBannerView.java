/*
 * Vertical LinearLayout that shows every item of a SimpleListAdapter at once, without recycling.
 * It creates and binds one cached holder per position, always with view type 0.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solmero.lender.widget.adapter.SimpleListAdapter;

public class SignBannerView extends LinearLayout {

    public SignBannerView(Context context) {
        this(context, null);
    }

    public SignBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public SimpleListAdapter.CachedViewHolder[] items;

    public SimpleListAdapter adapter;

    /**
     * Holders are kept in items by position. Their root views are appended after any children
     * already present.
     */
    public void setAdapter(SimpleListAdapter adapter) {
        this.adapter = adapter;
        final int count = adapter.getItemCount();
        items = new SimpleListAdapter.CachedViewHolder[count];
        for (int i = 0; i < count; i++) {
            SimpleListAdapter.CachedViewHolder holder = adapter.createCachedHolder(this, 0);
            adapter.bind(holder, i);
            addView(holder.rootView);
            items[i] = holder;
        }
    }
}
