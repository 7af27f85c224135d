/*
 * Bar chart that draws its x axis with an EvenHeightXAxisRenderer. When it is given
 * LabeledBarData, it attaches that data's label formatter to the x axis, using the data's bar
 * width, before the base chart takes the data.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.solmero.lender.widget.chart.label.LabeledBarData;
import com.solmero.lender.widget.chart.renderer.EvenHeightXAxisRenderer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class BarChartCompat extends BarChart {
  public BarChartCompat(Context context) {
    super(context);
  }

  public BarChartCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BarChartCompat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public void init() {
    super.init();
    // Runs after super.init(), because the viewport handler, x axis and left-axis transformer it
    // needs are set up there.
    setXAxisRenderer(new EvenHeightXAxisRenderer(getViewPortHandler(), getXAxis(),
        getTransformer(YAxis.AxisDependency.LEFT)));
  }

  @Override public void setData(BarData data) {
    if (data instanceof LabeledBarData) {
      LabeledBarData barData = (LabeledBarData) data;
      XAxis x = getXAxis();
      // Attached before super.setData, so the axis already has its formatter when the chart
      // processes the new data.
      barData.labelFormatter.attach(x, barData.barWidth);
    }
    super.setData(data);
  }
}
