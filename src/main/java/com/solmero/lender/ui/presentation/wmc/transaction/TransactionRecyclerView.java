/*
 * RecyclerView that trades places with an empty view whenever an adapter is set or reports a full
 * data change. With no items it shows the empty view and hides itself; with items it does the
 * reverse.
 */
package com.solmero.lender.ui.presentation.wmc.transaction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TransactionRecyclerView extends RecyclerView {

    public TransactionRecyclerView(Context context) {
        super(context);
    }

    public TransactionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransactionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only onChanged is overridden, so only notifyDataSetChanged-style updates refresh the empty
     * state; range insert or remove notifications leave it unchanged.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override public final void onChanged() {
            updateEmptyState();
        }
    };

    @Override public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer moves from the old adapter to the new one, so the old adapter no longer
        // toggles the views.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyState();
    }

    private View emptyView;

    /**
     * Does not update visibility by itself; call it before setAdapter so the state applies at
     * once.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void updateEmptyState() {
        // Nothing changes until both an empty view and an adapter are present.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }
    }

}
