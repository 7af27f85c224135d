/*
 * Horizontal bar chart that adds nothing to HorizontalBarChart. Each of its three constructors
 * simply forwards its arguments to the matching base constructor.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.HorizontalBarChart;

public class HorizontalBarChartCompat extends HorizontalBarChart {
  public HorizontalBarChartCompat(Context context) {
    super(context);
  }

  public HorizontalBarChartCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HorizontalBarChartCompat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
