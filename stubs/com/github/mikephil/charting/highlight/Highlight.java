/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value: its x (for pie charts the slice index), its y (NaN when any y at that x will do) and the
 * data set; renderers store the pixel point where they drew it, which is where the marker goes.
 */
public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /** Index within a stacked entry; the stand-in's entries hold one value each, so always -1. */
    public int getStackIndex() {
        return -1;
    }

    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    public boolean equalTo(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX;
    }
}
