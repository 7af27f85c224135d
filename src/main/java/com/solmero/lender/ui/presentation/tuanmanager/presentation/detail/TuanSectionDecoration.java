/*
 * Picks a divider style and a matching top offset for each adapter view type; view types not
 * listed in either switch get no divider and no offset.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class TuanSectionDecoration extends TuanDividerDecoration {
    TuanSectionDecoration(Context context) {
        super(context);
    }

    @Override
    public void drawDivider(Canvas c, View child, RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        switch (type) {
            // Types 3 and 9 get the tall divider above them.
            case 3:
            case 9: {
                drawSectionDivider(c, child);
                break;
            }
            // Types 4, 5, 6 and 10 get the thin top divider.
            case 4:
            case 5:
            case 6:
            case 10:
                drawTopDivider(c, child);
                break;
            // Type 7 gets a tall divider both above and below it.
            case 7: {
                drawSectionDivider(c, child);
                drawBottomDivider(c, child);
                break;
            }
        }
    }

    @Override
    public void setItemOffsets(Rect outRect, RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        switch (type) {
            case 3:
            case 9: {
                outRect.top = bottomDividerHeight;
                break;
            }
            case 4:
            case 5:
            case 6:
            case 10:
                outRect.top = topDividerHeight;
                break;
            // For example, a type 7 row followed by a type 8 row gets bottomDividerHeight as both
            // its top and bottom offsets; when the next row is another type, only the top offset
            // is set.
            case 7: {
                outRect.top = bottomDividerHeight;
                if (isNextItemSection(adapter, position)) {
                    outRect.bottom = bottomDividerHeight;
                }
                break;
            }
        }
    }
}
