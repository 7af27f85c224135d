/*
 * Chooses, by adapter view type, which divider TuanDividerDecoration draws above an item and how
 * much space it reserves. drawDivider and setItemOffsets cover the same types with matching
 * choices: where a section divider is drawn the top offset is bottomDividerHeight, and where a top
 * divider is drawn it is topDividerHeight. A change to one method therefore needs the matching
 * change in the other. Types not listed get neither a divider nor an offset from these methods.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class TuanSpacingItemDecoration extends TuanDividerDecoration {
    TuanSpacingItemDecoration(Context context) {
        super(context);
    }

    @Override
    public void drawDivider(Canvas canvas, View child, RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        switch (type) {
            case 7:
                drawSectionDivider(canvas, child);
                // This type also gets a bottom divider. Its bottom space is reserved in
                // setItemOffsets only when isNextItemSection holds.
                drawBottomDivider(canvas, child);
                break;
            case 10:
                // In a run of this type, only the first item gets a section divider; the rest get
                // top dividers.
                if (isSectionStart(adapter, position)) {
                    drawSectionDivider(canvas, child);
                } else {
                    drawTopDivider(canvas, child);
                }
                break;
            case 5:
            case 6:
                drawTopDivider(canvas, child);
                break;
            case 3:
            case 4:
                drawSectionDivider(canvas, child);
                break;
        }
    }

    @Override
    public void setItemOffsets(Rect outRect, RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        switch (type) {
            case 7:
                outRect.top = bottomDividerHeight;
                if (isNextItemSection(adapter, position)) {
                    outRect.bottom = bottomDividerHeight;
                }
                break;
            case 10:
                if (isSectionStart(adapter, position)) {
                    outRect.top = bottomDividerHeight;
                } else {
                    outRect.top = topDividerHeight;
                }
                break;
            case 5:
            case 6:
                outRect.top = topDividerHeight;
                break;
            case 3:
            case 4:
                outRect.top = bottomDividerHeight;
                break;
        }
    }

    /**
     * True at position 0 or when the previous item has another type. For example, types 3, 10, 10
     * make position 1 a section start and position 2 not.
     */
    private static boolean isSectionStart(RecyclerView.Adapter adapter, int position) {
        if (position > 0) {
            int type = adapter.getItemViewType(position - 1);
            return type != 10;
        } else {
            return true;
        }
    }
}
