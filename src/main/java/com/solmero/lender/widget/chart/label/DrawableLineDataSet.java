/*
 * Line data set that carries per-point marker images, as Drawable objects or resource ids, for a
 * custom circle renderer; setValues swaps a null list for an empty one.
 */
package com.solmero.lender.widget.chart.label;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public final class DrawableLineDataSet extends LineDataSet {

    public ArrayList<Integer> drawableResIds;

    public ArrayList<Drawable> drawables;

    public DrawableLineDataSet() {
        this(new ArrayList<Entry>(0), "");
    }

    public DrawableLineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Leaves d as the only drawable: a non-empty list is cleared and reused, else a new
     * one-element list is stored.
     */
    public final void addDrawable(Drawable d) {
        ArrayList<Drawable> ds = drawables;
        if (null == ds || ds.isEmpty()) {
            ds = new ArrayList<>(1);
            drawables = ds;
        } else {
            ds.clear();
        }
        ds.add(d);
    }

    @Override
    public final void setValues(List<Entry> values) {
        super.setValues(values == null ? new ArrayList<Entry>(0) : values);
    }
}
