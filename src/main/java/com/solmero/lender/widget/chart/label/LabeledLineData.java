/*
 * Line chart data that owns an x-axis label formatter; setLabels hands the list to it, which
 * updates the axis at once if the formatter is already attached.
 */
package com.solmero.lender.widget.chart.label;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

public final class LabeledLineData extends LineData {

    public final LabelAxisFormatter labelFormatter = new LabelAxisFormatter();

    public LabeledLineData() {
        super();
    }

    public LabeledLineData(ILineDataSet... dataSets) {
        super(dataSets);
    }

    public final void setLabels(ArrayList<String> str) {
        labelFormatter.setLabels(str);
    }
}
