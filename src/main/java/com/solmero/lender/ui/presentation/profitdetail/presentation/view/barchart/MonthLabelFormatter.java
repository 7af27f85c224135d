/*
 * Turns an x-axis position into its month label: it rounds the position to an index into the list
 * and drops the label's first four characters.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.view.barchart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

final class MonthLabelFormatter implements IAxisValueFormatter {
    private final List<String> months;

    MonthLabelFormatter(List<String> months) {
        this.months = months;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // Drops the first four characters (the year) of the label
        return months.get(Math.round(value)).substring(4);
    }
}
