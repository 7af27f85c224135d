/*
 * A horizontal row of dots marking which page is selected: setItemCount rebuilds one small
 * dp-sized view per item, all drawn normal, then reapplies the remembered selection, and
 * setCurrentItem clamps its argument and redraws every dot with the highlight on the chosen one.
 */
package com.solmero.android.ocr.facedetect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.solmero.android.ocr.facedetect.R;

public class CirclePageIndicator extends LinearLayout {
    private int itemCount = 0;
    private int dotSize = 5;
    private int dotMargin = 5;
    private int currentItem = 0;

    public CirclePageIndicator(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setItemCount(int count) {
        this.itemCount = count;
        // Negative counts become 0, which leaves no dots.
        if (itemCount < 0) {
            itemCount = 0;
        }
        removeAllViews();

        for(int i = 0 ; i < itemCount ; i ++) {
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(dpToPx(dotSize),dpToPx(dotSize));
            params.gravity = Gravity.CENTER_VERTICAL;
            int margin = dpToPx(dotMargin);
            params.setMargins(margin, margin, margin, margin);
            view.setBackgroundResource(R.drawable.indicator_normal);
            addView(view, params);
        }

        // Restores the earlier selection against the new count, so selecting item 5 and then
        // shrinking to 3 dots highlights item 2.
        setCurrentItem(currentItem);

        invalidate();
    }

    public void setCurrentItem(int itemToSelect) {
        if (itemToSelect < 0) {
            itemToSelect = 0;
        }
        // With no items the two clamps give 0 and then itemCount - 1 = -1, so no dot is lit; a
        // later setItemCount(4) turns that -1 back into 0. The loop expects one child per item, as
        // setItemCount builds them.
        if (itemToSelect >= itemCount) {
            itemToSelect = itemCount - 1;
        }
        currentItem = itemToSelect;
        for(int i = 0 ; i < itemCount ; i ++) {
            View view = getChildAt(i);
            view.setBackgroundResource(i == currentItem ? R.drawable.indicator_highlight : R.drawable.indicator_normal);
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }
}
