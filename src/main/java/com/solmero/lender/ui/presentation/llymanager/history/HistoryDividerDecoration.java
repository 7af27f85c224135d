/*
 * Adds vertical space above each plan row in the history list, sized to the divider drawable's
 * intrinsic height; it only sets offsets and draws nothing itself.
 */
package com.solmero.lender.ui.presentation.llymanager.history;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HistoryDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    HistoryDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int viewType = parent.getChildViewHolder(view).getItemViewType();
        // Type 1 is the plan-row type that the history activity registers.
        if (1 == viewType) {
            outRect.top = divider.getIntrinsicHeight();
        }
    }
}
