package com.solmero.lender.common.monthaveragerate.presentation;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

final class DateAxisFormatter implements IAxisValueFormatter {

    private final DateFormat dateFormat = new SimpleDateFormat("MM-dd");

    private final long[] dates;

    DateAxisFormatter(long[] dates) {
        this.dates = dates;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // The value is a point index. The axis range must stay within 0..dates.length-1, or the
        // lookup goes out of bounds.
        int index = Math.round(value);
        return dateFormat.format(dates[index]);
    }
}
