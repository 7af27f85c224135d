/*
 * Reserves space below every list row and paints the divider drawable into it. getItemOffsets and
 * onDraw share height, so the painted strip matches the gap.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider (a drawable resource) under each row of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Resources resources, int drawableRes) {
        this.divider = ResourcesCompat.getDrawable(resources, drawableRes, null);
    }

    private int height() {
        // A missing drawable gives no gap. A drawable with no intrinsic height still gets 1 pixel:
        // e.g. a color drawable reports -1 and is drawn 1 pixel tall.
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        // Dividers span the width inside the list's horizontal padding and start at each visible
        // child's bottom edge, the top of the reserved gap.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + height());
            divider.draw(canvas);
        }
    }
}
