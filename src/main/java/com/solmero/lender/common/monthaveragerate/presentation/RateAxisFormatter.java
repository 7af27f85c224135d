/*
 * Formats left-axis values as rate labels through FormatBuilderFactory, which needs the stored
 * Context.
 */
package com.solmero.lender.common.monthaveragerate.presentation;

import android.content.Context;

import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

final class RateAxisFormatter implements IAxisValueFormatter {

    private Context context;

    public RateAxisFormatter(Context context) {
        this.context = context;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // Going through Float.toString keeps the shortest decimal for the float. For example, 0.1f
        // becomes 0.1 rather than the 0.10000000149011612 a direct widening would give.
        double newValue = Double.parseDouble(Float.toString(value));
        return FormatBuilderFactory.create(true).format(context, newValue).toString();
    }
}
