/*
 * Candlestick chart with no behaviour of its own. Each of its three constructors only forwards its
 * arguments to the matching CandleStickChart constructor.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CandleStickChart;

public class CandleStickChartCompat extends CandleStickChart {
  public CandleStickChartCompat(Context context) {
    super(context);
  }

  public CandleStickChartCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CandleStickChartCompat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
