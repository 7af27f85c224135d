/*
 * RecyclerView decoration that reserves vertical space sized from a drawable's intrinsic height.
 * onDraw is not overridden, so the drawable is only used for its size and is never painted.
 */
package com.solmero.lender.ui.presentation.llymanager;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable drawable;

    DividerDecoration(Drawable drawable) {
        this.drawable = drawable;
    }

    // Leaves a gap above every plan item.
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The view type is read from the row's holder, so it matches the type ids the adapter was
        // registered with in LLYManagerActivity.
        if (LLYManagerActivity.ITEM_TYPE_PLAN == parent.getChildViewHolder(view).getItemViewType()) {
            outRect.top = drawable.getIntrinsicHeight();
        }
    }
}
