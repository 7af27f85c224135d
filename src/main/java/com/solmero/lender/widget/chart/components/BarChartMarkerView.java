/*
 * Marker that pops up over a tapped bar, inflated from the shared pie chart marker layout and
 * placed centered just above the touched point.
 */
package com.solmero.lender.widget.chart.components;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import solmero.com.R;

public class BarChartMarkerView extends MarkerView {
    public BarChartMarkerView(Context context) {
        super(context, R.layout.layout_pie_chart_marker);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight() - Utils.convertDpToPixel(4));
    }
}
