/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Bar rectangles of one data set in values, four floats each (left, top, right, bottom), for a Transformer. */
public class BarBuffer {
    public float[] buffer;
    private int index;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float mBarWidth = 1f;
    private boolean mInverted;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    /** Index of the data set this buffer belongs to; bars of one set are not offset, so nothing depends on it. */
    public void setDataSet(int index) {
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /** Number of floats filled by the last feed. */
    public int size() {
        return index;
    }

    /** Fills the buffer with the first (entry count x phaseX) bars, each from 0 to y x phaseY. */
    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        if (buffer.length < count * 4) buffer = new float[count * 4];
        index = 0;
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * phaseY;
            float high = Math.max(y, 0f);
            float low = Math.min(y, 0f);
            buffer[index++] = e.getX() - half;
            buffer[index++] = mInverted ? low : high;
            buffer[index++] = e.getX() + half;
            buffer[index++] = mInverted ? high : low;
        }
    }
}
