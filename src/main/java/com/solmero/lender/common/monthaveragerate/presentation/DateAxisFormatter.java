/*
 * Turns an x-axis value into a month-day label; the value is an index into the supplied timestamp
 * array.
 */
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
        // The value is a point index. Values outside 0..dates.length-1 are clamped to the
        // nearest date.
        int index = Math.max(0, Math.min(dates.length - 1, Math.round(value)));
        // The long is boxed, and DateFormat reads a Number as epoch milliseconds in the default
        // time zone.
        return dateFormat.format(dates[index]);
    }
}
