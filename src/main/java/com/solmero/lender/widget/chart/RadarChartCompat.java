/*
 * Radar chart that adds nothing to RadarChart. Each of its three constructors just forwards its
 * arguments to the matching base constructor.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.RadarChart;

public class RadarChartCompat extends RadarChart {
  public RadarChartCompat(Context context) {
    super(context);
  }

  public RadarChartCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RadarChartCompat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
