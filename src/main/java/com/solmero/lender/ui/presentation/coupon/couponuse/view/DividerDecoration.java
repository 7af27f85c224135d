/*
 * Draws a drawable divider above each item except adapter position 0, reserving the divider's
 * height as that item's top offset. Both overrides use the same position check, so reserved space
 * and drawn dividers stay in step. With no drawable set, the decoration neither offsets nor draws.
 */
package com.solmero.lender.ui.presentation.coupon.couponuse.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class DividerDecoration extends RecyclerView.ItemDecoration {
    Drawable divider;

    /**
     * Set by the owner from the drawable's intrinsic height, or to 0 when there is no drawable.
     */
    int dividerHeight;

    // draws each divider into the gap reserved above its item
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (divider == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!shouldDrawDivider(parent, child)) {
                continue;
            }

            // The bounds span the child's width and the dividerHeight pixels just above its top,
            // which getItemOffsets left empty; a top of 100 and a height of 1 give a band from 99
            // to 100.
            divider.setBounds(child.getLeft(), child.getTop() - dividerHeight,
                    child.getRight(), child.getTop());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        if (divider == null) {
            return;
        }

        // dividers sit above every item except the first one
        if (shouldDrawDivider(parent, view)) {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    private static boolean shouldDrawDivider(RecyclerView parent, View itemView) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(itemView);
        // -1 is RecyclerView.NO_POSITION, the value for a view that is not tied to an adapter
        // position.
        if (position == -1) {
            return false;
        }

        if (position == 0) {
            return false;
        }

        return true;
    }
}
