/*
 * Base RecyclerView decoration for the detail list. The final onDraw and getItemOffsets find each
 * child's adapter position, skip children that have none, and pass that position to the subclass's
 * drawDivider and setItemOffsets. The helper methods draw a thin top divider over a filled rect,
 * or a taller divider above or below a child. Both heights come from the drawables' intrinsic
 * heights, so subclasses can reserve offsets of the same size they draw. Drawables and the colour
 * are loaded through SkinCompatResources.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import solmero.com.R;

abstract class TuanDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable topDivider;
    /**
     * The height fields are package-visible so that subclasses can set outRect values equal to
     * what the helpers draw.
     */
    final int topDividerHeight;
    private final Drawable bottomDivider;
    final int bottomDividerHeight;
    private final Paint dividerPaint;

    public abstract void drawDivider(Canvas c, View view, RecyclerView.Adapter adapter, int position);

    public abstract void setItemOffsets(Rect outRect, RecyclerView.Adapter adapter, int position);

    TuanDividerDecoration(Context context) {
        topDivider = skin.support.content.res.SkinCompatResources.getDrawable(context, R.drawable.divider_line_inset_15dp);
        topDividerHeight = topDivider.getIntrinsicHeight();
        dividerPaint = new Paint();
        dividerPaint.setColor(skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c0));
        dividerPaint.setStyle(Paint.Style.FILL);
        bottomDivider = skin.support.content.res.SkinCompatResources.getDrawable(context, R.drawable.divider_tuan_detail_10dp);
        bottomDividerHeight = bottomDivider.getIntrinsicHeight();
    }

    final void drawTopDivider(Canvas c, View child) {
        int l = child.getLeft();
        int r = child.getRight();

        // Draws into the strip just above the child, the space a subclass reserves by setting
        // outRect.top to topDividerHeight.
        int top = child.getTop() - topDividerHeight;
        int bottom = child.getTop();

        // The full-width rect is filled first in dividerPaint's colour, and the drawable is then
        // drawn over it within the same bounds.
        c.drawRect(l, top, r, bottom, dividerPaint);
        topDivider.setBounds(l, top, r, bottom);
        topDivider.draw(c);
    }

    final void drawSectionDivider(Canvas c, View child) {
        // Uses the taller bottomDivider drawable, but places it above the child.
        int top = child.getTop() - bottomDividerHeight;
        int bottom = child.getTop();

        bottomDivider.setBounds(child.getLeft(), top, child.getRight(), bottom);
        bottomDivider.draw(c);
    }

    final void drawBottomDivider(Canvas c, View child) {
        // Draws below the child, into space reserved through outRect.bottom.
        int top = child.getBottom();
        int bottom = top + bottomDividerHeight;
        bottomDivider.setBounds(child.getLeft(), top, child.getRight(), bottom);
        bottomDivider.draw(c);
    }

    /**
     * Checks the bounds before reading the view type. For example, with 5 items and position 4,
     * next is 5, which is not below 5, so the result is false without asking for type 8.
     */
    static boolean isNextItemSection(RecyclerView.Adapter adapter, int position) {
        int next = position + 1;
        return next < adapter.getItemCount() && adapter.getItemViewType(next) == 8;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter there are no view types to decide on, so nothing is drawn.
        if (adapter == null) return;
        int c_ = parent.getChildCount();
        // Only children currently attached to the RecyclerView are visited.
        for (int i = 0; i < c_; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child whose adapter position is unknown is skipped, because drawDivider needs a
            // valid position to ask for its view type.
            if (position == RecyclerView.NO_POSITION) continue;
            drawDivider(c, child, adapter, position);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter or a valid position, outRect is left as RecyclerView passed it in.
        if (adapter == null) return;

        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;

        setItemOffsets(outRect, adapter, position);
    }
}
