/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

/** Only constructed: no caller gives it data, so it shows its no-data text and highlights nothing. */
public class RadarChart extends Chart<ChartData<?>> {

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        return null;
    }
}
