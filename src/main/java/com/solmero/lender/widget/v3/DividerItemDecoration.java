/*
 * Draws a drawable as a divider between RecyclerView items and reserves space for it. For every
 * adapter position above 0, getItemOffsets reserves the drawable's intrinsic height on top
 * (orientation 1) or its intrinsic width on the left or right depending on layout direction
 * (orientation 0). onDrawOver then paints the drawable into that gap, over the items, for each
 * attached child except the first. Constructors take a drawable directly or load one by resource
 * id through SkinCompatResources.
 */
package com.solmero.lender.widget.v3;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private boolean skipFirstItem;
    private int startOffset;
    private int endOffset;
    /**
     * 1 selects the vertical branch and 0 the horizontal one in both methods; other values draw
     * and reserve nothing.
     */
    private int orientation = 1;

    /**
     * The byte parameter only sets this constructor's signature apart; skipFirstItem starts false.
     */
    private DividerItemDecoration(Drawable divider, byte b) {
        this.divider = divider;
        this.skipFirstItem = false;
    }

    public DividerItemDecoration(Drawable divider) {
        this(divider, (byte) 0);
    }

    public DividerItemDecoration(Context context, int resId) {
        this(context, resId, (byte) 0);
    }

    /**
     * Loads the drawable through SkinCompatResources, so the divider uses the skin that is active
     * when the decoration is built.
     */
    private DividerItemDecoration(Context context, int resId, byte b) {
        this(SkinCompatResources.getDrawable(context, resId), (byte) 0);
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent) {
        int i = 0;
        int childCount;
        View child;
        RecyclerView.LayoutParams params;
        if (1 == this.orientation) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            childCount = parent.getChildCount();
            // Example: width 1000, no padding and startOffset 1200 clamp left to 1000; endOffset
            // 50 then gives right 950, which is not above left, so right becomes 1000 and the
            // divider has zero width.
            if (this.startOffset > 0) {
                left += this.startOffset;
                if (left > parent.getWidth()) {
                    left = parent.getWidth();
                }
            }
            if (this.endOffset > 0) {
                right -= this.endOffset;
                if (right <= left) {
                    right = left;
                }
            }
            // Starts at child index 1, so the first attached child gets no divider; each gap is
            // drawn above one of the others.
            for (i = 1; i < childCount; i++) {
                child = parent.getChildAt(i);
                // With skipFirstItem, the child for which getChildAdapterPosition returns 1 gets no
                // divider, matching the rule in getItemOffsets.
                if (!(this.skipFirstItem && 1 == parent.getChildAdapterPosition(child))) {
                    params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Places the drawable directly above the child's top margin, inside the space
                    // getItemOffsets reserved as outRect.top.
                    int top = (child.getTop() - params.topMargin) - this.divider.getIntrinsicHeight();
                    this.divider.setBounds(left, top, right, this.divider.getIntrinsicHeight() + top);
                    this.divider.draw(c);
                }
            }
        } else if (this.orientation == 0) {
            int top = parent.getPaddingTop();
            int bottom = parent.getPaddingBottom();
            childCount = parent.getChildCount();
            for (i = 1; i < childCount; i++) {
                child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Horizontal counterpart: the divider ends at the child's left margin edge and is
                // as wide as the drawable's intrinsic width.
                int left = (child.getLeft() - params.leftMargin) - this.divider.getIntrinsicWidth();
                this.divider.setBounds(left, top, this.divider.getIntrinsicWidth() + left, bottom);
                this.divider.draw(c);
            }
        }
    }

    @Override
    @TargetApi(17)
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        boolean isRtl = true;
        // Positions of 0 or below, including RecyclerView.NO_POSITION (-1), reserve nothing, so
        // the first adapter item has no gap before it.
        int childPos = parent.getChildAdapterPosition(view);
        if (childPos > 0 && (!this.skipFirstItem || 1 != childPos)) {
            if (1 == this.orientation) {
                outRect.top = this.divider.getIntrinsicHeight();
            } else if (this.orientation == 0) {
                // 1 is View.LAYOUT_DIRECTION_RTL; below API 17 there is no layout direction, so
                // the gap goes on the left.
                if (17 > Build.VERSION.SDK_INT || 1 != parent.getLayoutDirection()) {
                    isRtl = false;
                }
                if (isRtl) {
                    outRect.right = this.divider.getIntrinsicWidth();
                } else {
                    outRect.left = this.divider.getIntrinsicWidth();
                }
            }
        }
    }
}
