/*
 * Scatter chart that adds nothing to ScatterChart. Each of its three constructors just forwards
 * its arguments to the matching base constructor.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.ScatterChart;

public class ScatterChartCompat extends ScatterChart {
  public ScatterChartCompat(Context context) {
    super(context);
  }

  public ScatterChartCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScatterChartCompat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
