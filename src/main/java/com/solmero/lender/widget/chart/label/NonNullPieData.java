/*
 * Pie chart data with an empty constructor and one taking a single pie data set, both passed
 * straight to the superclass.
 */
package com.solmero.lender.widget.chart.label;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public final class NonNullPieData extends PieData {

    public NonNullPieData() {
        super();
    }

    public NonNullPieData(IPieDataSet dataSet) {
        super(dataSet);
    }
}
