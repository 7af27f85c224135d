package com.solmero.lender.widget.chart.components;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import solmero.com.R;

/**
 * The marker of a pie slice: the pie marker layout, centred above the slice's point.
 */
public class PieChartMarkerView extends MarkerView {
    public PieChartMarkerView(Context context) {
        super(context, R.layout.layout_pie_chart_marker);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight() - Utils.convertDpToPixel(4));
    }
}
