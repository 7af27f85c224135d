/*
 * Bar data set whose setValues substitutes an empty list for null; the public constructor starts
 * with no entries and an empty label, while the list-taking constructor is private.
 */
package com.solmero.lender.widget.chart.label;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public final class NonNullBarDataSet extends BarDataSet {

    public NonNullBarDataSet() {
        this(new ArrayList<BarEntry>(0), "");
    }

    private NonNullBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public final void setValues(List<BarEntry> values) {
        super.setValues(null == values ? new ArrayList<BarEntry>(0) : values);
    }
}
