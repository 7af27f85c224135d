/*
 * Bar chart data that owns its own x-axis label formatter and a bar width value, defaulting to
 * 0.5, for callers to apply.
 */
package com.solmero.lender.widget.chart.label;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public final class LabeledBarData extends BarData {

    public final LabelAxisFormatter labelFormatter = new LabelAxisFormatter();

    public float barWidth = 0.5F;

    public LabeledBarData() {
        super();
    }

    public LabeledBarData(IBarDataSet... dataSets) {
        super(dataSets);
    }
}
