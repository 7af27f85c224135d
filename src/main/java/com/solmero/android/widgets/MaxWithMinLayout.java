/*
 * FrameLayout whose measured size is capped by optional maxWidth and maxHeight attributes but
 * never falls below the view's minimum width and height. onMeasure measures normally, clamps each
 * dimension, and measures again with exact specs when a clamp changed the result. A max of 0, the
 * default, means no cap. The setters only store the value.
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxWithMinLayout extends FrameLayout {
    private static final String TAG = "MaxWithMinLayout";
    private int maxWidth;

    private int maxHeight;

    public MaxWithMinLayout(Context context) {
        this(context, null);
    }

    public MaxWithMinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxWithMinLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxWithMinLayout);
        maxWidth = a.getDimensionPixelSize(R.styleable.MaxWithMinLayout_maxWidth, 0);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxWithMinLayout_maxHeight, 0);
        a.recycle();
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int wSize = getMeasuredWidth();
        final int hSize = getMeasuredHeight();
        int desireWidth = maxWidth;
        final int minW = ViewCompat.getMinimumWidth(this);
        // The minimum takes precedence over the maximum: a measured width of 800 with maxWidth 600
        // gives 600, but a minimum width of 900 gives 900. A max of 0, or one at least the
        // measured size, keeps the measured width.
        if (minW > wSize) {
            desireWidth = minW;
        } else if (desireWidth <= 0 || desireWidth >= wSize) {
            desireWidth = wSize;
        }

        int desireHeight = maxHeight;
        final int minH = ViewCompat.getMinimumHeight(this);
        if (minH > hSize) {
            desireHeight = minH;
        } else if (desireHeight <= 0 || desireHeight >= hSize) {
            desireHeight = hSize;
        }

        int measureSpecWidth = widthMeasureSpec;
        int measureSpecHeight = heightMeasureSpec;
        if (desireWidth != wSize) {
            measureSpecWidth = MeasureSpec.makeMeasureSpec(desireWidth, MeasureSpec.EXACTLY);
        }
        if (desireHeight != hSize) {
            measureSpecHeight = MeasureSpec.makeMeasureSpec(desireHeight, MeasureSpec.EXACTLY);
        }
        // On the exact re-measure the measured size equals the clamped size, so no further pass
        // follows.
        if (measureSpecWidth != widthMeasureSpec || measureSpecHeight != heightMeasureSpec) {
            measure(measureSpecWidth, measureSpecHeight);
        }
    }
}
