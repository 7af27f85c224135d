/*
 * Bubble chart that adds nothing to BubbleChart. Each of its three constructors just passes its
 * arguments to the matching base constructor.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BubbleChart;

public class BubbleChartCompat extends BubbleChart {
  public BubbleChartCompat(Context context) {
    super(context);
  }

  public BubbleChartCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BubbleChartCompat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
