package com.solmero.lender.widget.chart.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The renderer of the app's pie charts: the pie's own drawing, installed by PieChartCompat.
 */
public final class PieChartCompatRenderer extends PieChartRenderer {

    public PieChartCompatRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
