/*
 * Adds a fixed vertical gap, read once from R.dimen.product_plan_gap, above a RecyclerView item
 * when both that item and the one before it have view type 32; every other item gets no offset.
 */
package com.solmero.lender.ui.presentation.product;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import solmero.com.R;

final class GapItemDecoration extends RecyclerView.ItemDecoration {
    private final int gapPx;

    GapItemDecoration(Context context) {
        gapPx = context.getResources().getDimensionPixelSize(R.dimen.product_plan_gap);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child that is being removed reports NO_POSITION and is skipped. Position 0 has no item
        // before it, so it never gets a gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        // Adds a top gap between two consecutive items of view type 32
        if (position > 0 && adapter.getItemViewType(position) == 32) {
            if (adapter.getItemViewType(position - 1) == 32) {
                outRect.top = gapPx;
            }
        }
    }
}
