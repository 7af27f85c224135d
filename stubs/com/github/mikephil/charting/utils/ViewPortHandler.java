/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's size and the content rectangle (the chart minus its offsets) that data is drawn into. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    // Bounds checks allow one pixel of rounding at the edges.
    public boolean isInBoundsLeft(float x) {
        return x >= mContentRect.left - 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= mContentRect.right + 1f;
    }

    public boolean isInBoundsY(float y) {
        return y >= mContentRect.top - 1f && y <= mContentRect.bottom + 1f;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsLeft(x) && isInBoundsRight(x) && isInBoundsY(y);
    }
}
