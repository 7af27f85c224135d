/*
 * Marker for line charts that reuses the pie chart marker layout and sits centered 9dp above the
 * highlighted point. It also keeps a circle center position that callers set and subclasses read.
 */
package com.solmero.lender.widget.chart.components;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import solmero.com.R;

public class LineChartMarkerView extends MarkerView {
    private static final String TAG = "LineChartMarkerView";

    /**
     * These hold whatever coordinates the caller passes to setMarkerCirclePosition, and both stay
     * 0 until it is called.
     */
    private float circleCenterX;
    private float circleCenterY;

    public LineChartMarkerView(Context context) {
        super(context, R.layout.layout_pie_chart_marker);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight() - Utils.convertDpToPixel(9));
    }

    public void setMarkerCirclePosition(float x, float y) {
        circleCenterX = x;
        circleCenterY = y;
    }

    protected float getMarkerCircleCenterX() {
        return circleCenterX;
    }

    protected float getMarkerCircleCenterY() {
        return circleCenterY;
    }
}
