/*
 * Combined chart with no behaviour of its own. Each of its three constructors only forwards its
 * arguments to the matching CombinedChart constructor.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

public class CombinedChartCompat extends CombinedChart {
  public CombinedChartCompat(Context context) {
    super(context);
  }

  public CombinedChartCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CombinedChartCompat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
