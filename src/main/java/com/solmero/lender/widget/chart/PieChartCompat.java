/*
 * Pie chart whose init sets a transparent hole and turns off the transparent circle, description,
 * rotation, no-data text and legend. It is drawn by a PieChartCompatRenderer and starts with no
 * highlight.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.solmero.lender.widget.chart.renderer.PieChartCompatRenderer;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;

public class PieChartCompat extends PieChart {
  public PieChartCompat(Context context) {
    super(context);
  }

  public PieChartCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PieChartCompat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public void init() {
    super.init();

    setNoDataText(null);

    setHoleColor(Color.TRANSPARENT);
    setTransparentCircleRadius(0);
    setTransparentCircleAlpha(0);

    setDescription(null);
    setRotationEnabled(false);
    setNoDataText(null);

    Legend legend = getLegend();
    legend.setEnabled(false);

    setRenderer(new PieChartCompatRenderer(this, mAnimator, mViewPortHandler));
    // highlightEnabled starts from the chart's tap-highlight setting. setHighlightEnabled changes
    // only this public field, not the chart's own highlight-per-tap setting.
    highlightEnabled = isHighlightPerTapEnabled();
    highlightValues(null);
  }

  public boolean highlightEnabled;

  public void setHighlightEnabled(boolean highlightEnabled) {
    this.highlightEnabled = highlightEnabled;
  }
}
