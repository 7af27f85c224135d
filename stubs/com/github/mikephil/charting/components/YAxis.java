/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class YAxis extends AxisBase {
    private final AxisDependency mAxisDependency;
    private boolean mDrawZeroLine;
    private boolean mInverted;
    /** Room above and below the data, in percent of the data range. */
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    public enum AxisDependency { LEFT, RIGHT }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public boolean isInverted() {
        return mInverted;
    }

    /** Width the labels need beside the content, in pixels. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        float max = 0f;
        // Measures every label and keeps the widest. MPAndroidChart instead measures only the
        // label with the most characters, then clamps the result to the axis's minimum and maximum
        // width.
        for (int i = 0; i < mEntryCount; i++) {
            max = Math.max(max, p.measureText(getFormattedLabel(i)));
        }
        return max + mXOffset * 2f;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            min -= 1f;
            range = 2f;
        }
        mAxisMinimum = mCustomAxisMin ? min : min - range / 100f * mSpacePercentBottom;
        mAxisMaximum = mCustomAxisMax ? max : max + range / 100f * mSpacePercentTop;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
