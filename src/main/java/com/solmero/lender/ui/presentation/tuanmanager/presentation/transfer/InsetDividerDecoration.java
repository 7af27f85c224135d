/*
 * Draws a horizontal divider above each RecyclerView item except the first and last adapter
 * positions. getItemOffsets pushes each such item down by dividerHeight, and onDraw paints the
 * drawable into that gap, so both depend on the same isDividerNeeded test and on the two fields,
 * which the caller sets before attaching the decoration.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.transfer;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class InsetDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * When null, no offsets are added and nothing is drawn.
     */
    Drawable divider;
    int dividerHeight;

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        if (divider == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isDividerNeeded(parent, child)) {
                // Fills the band of dividerHeight pixels directly above the child, which is the
                // space reserved in getItemOffsets.
                divider.setBounds(
                        child.getLeft(), child.getTop() - dividerHeight,
                        child.getRight(), child.getTop());
                divider.draw(canvas);
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (isDividerNeeded(parent, view)) {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    /**
     * With 4 items, only positions 1 and 2 qualify.
     */
    private static boolean isDividerNeeded(RecyclerView parent, View child) {
        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return false;
        }
        final int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // first or last
        if (position == 0) {
            return false;
        }
        if (position + 1 == adapter.getItemCount()) {
            return false;
        }
        return true;
    }
}
