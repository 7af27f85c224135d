/*
 * RelativeLayout that measures itself as a square whose side is the width it is offered.
 * getDefaultSize(0, spec) returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so
 * an unconstrained width gives a 0×0 layout, and the offered height is ignored.
 */
package com.solmero.lender.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Both dimensions use the measured width, so the layout stays square
        int squareSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(squareSpec, squareSpec);
    }
}
