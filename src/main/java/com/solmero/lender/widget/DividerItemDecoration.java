/*
 * Draws a skinned drawable as a divider after each visible RecyclerView child and reserves
 * matching space for it through item offsets. The constructor fixes orientation to vertical, so
 * dividers are horizontal bars below each item. The horizontal branches would instead draw
 * vertical bars to the right of each item.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Context context;
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int resId) {
        this.context = context;
        // Loaded through the skin library so the divider follows the active skin; its intrinsic
        // size sets both the gap and the bar thickness.
        divider = SkinCompatResources.getDrawable(context, resId);
        orientation = LinearLayoutManager.VERTICAL;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        } else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts below the child's bottom margin, inside the gap that getItemOffsets adds.
                // Example: bottom 200, bottomMargin 8 and intrinsic height 2 give a bar from 208
                // to 210, spanning the padded width.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the divider's width or height as extra space on its
        // right or bottom edge.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }
}
