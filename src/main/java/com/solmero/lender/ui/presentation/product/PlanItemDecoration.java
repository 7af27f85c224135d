/*
 * Adds spacing and a divider to the product-plan list by view type. getItemOffsets reserves the
 * divider's intrinsic height above type-32 rows and a gap of product_plan_gap above type-16 rows.
 * onDraw then fills the reserved band above each visible type-32 row with dividerPaint. It also
 * draws the divider drawable, inset by the margin on both sides. Other types get no offset and
 * nothing drawn.
 */
package com.solmero.lender.ui.presentation.product;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import solmero.com.R;

final class PlanItemDecoration extends RecyclerView.ItemDecoration {
    private final int gapPx;
    private final int dividerMarginPx;

    private final Drawable divider;
    private final Paint dividerPaint;

    PlanItemDecoration(Context context) {
        gapPx = context.getResources().getDimensionPixelSize(R.dimen.product_plan_gap);
        dividerMarginPx = context.getResources().getDimensionPixelSize(R.dimen.product_plan_divider_margin);
        divider = ContextCompat.getDrawable(context, R.drawable.divider_product_plan_line);
        int dividerColor = ContextCompat.getColor(context, R.color.dr4_0_c0);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int ix=  0; ix < count; ix++) {
            View child = parent.getChildAt(ix);
            int position = parent.getChildAdapterPosition(child);
            // Rows being removed or not yet bound report NO_POSITION and are skipped, since their
            // view type cannot be looked up.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (adapter.getItemViewType(position) != 32) {
                continue;
            }

            // fill the divider area
            int left = child.getLeft();
            // Example: a row whose top is 200, with a divider 2 px high, gets a band from 198 to
            // 200, matching the offset reserved in getItemOffsets.
            int top = child.getTop() - divider.getIntrinsicHeight();
            int right = child.getRight();
            int bottom = child.getTop();
            canvas.drawRect(left, top, right, bottom, dividerPaint);

            // draw divider
            divider.setBounds(left + dividerMarginPx, top, right - dividerMarginPx, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemType = adapter.getItemViewType(position);
        switch (itemType) {
            case 32:
                outRect.top = divider.getIntrinsicHeight();
                break;
            case 16:
                outRect.top = gapPx;
                break;
        }
    }
}
