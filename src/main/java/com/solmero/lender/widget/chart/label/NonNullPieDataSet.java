/*
 * Pie data set whose setValues replaces a null list with an empty one; the no-argument constructor
 * builds an empty, unlabeled set through the list-taking constructor.
 */
package com.solmero.lender.widget.chart.label;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public final class NonNullPieDataSet extends PieDataSet {

    public NonNullPieDataSet() {
        this(new ArrayList<PieEntry>(0), "");
    }

    public NonNullPieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);

    }

    @Override
    public final void setValues(List<PieEntry> values) {
        super.setValues(null != values ? values : new ArrayList<PieEntry>(0));
    }
}
