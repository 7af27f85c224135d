/*
 * Line chart set up as a fixed display, with no grid background, description, no-data text,
 * legend, dragging or scaling. It is drawn by a DrawableCircleRenderer that gets the chart itself
 * as its MarkerSource. getMarkerIndex tells the renderer which entry the marker is on. setData
 * attaches a LabeledLineData's label formatter to the x axis before the data is applied.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.solmero.lender.widget.chart.label.LabeledLineData;
import com.solmero.lender.widget.chart.renderer.DrawableCircleRenderer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class LineChartCompat extends LineChart implements MarkerSource {
  public LineChartCompat(Context context) {
    super(context);
  }

  public LineChartCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LineChartCompat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public void init() {
    super.init();
    setDrawGridBackground(false);
    setDescription(null);

    setNoDataText(null);

    setDragEnabled(false);
    setScaleEnabled(false);

    Legend legend = getLegend();
    legend.setEnabled(false);

    setRenderer(new DrawableCircleRenderer(this, mAnimator, mViewPortHandler, this));
    // Clears any highlight, so the chart starts with nothing selected.
    highlightValues(null);
  }

  @Override public int getMarkerIndex() {
    if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
      return -1;
    }
    for (int i = 0; i < mIndicesToHighlight.length; i++) {

      // check outofbounds
      Highlight high = mIndicesToHighlight[i];
      IDataSet dataSet = mData.getDataSetByIndex(high.getDataSetIndex());

      Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
      int entryIndex = dataSet.getEntryIndex(e);

      // Skips highlights whose entry is missing or not yet revealed by the x animation. With 10
      // entries at phase 0.5, index 6 is skipped and index 5 is kept.
      if (e == null || entryIndex > dataSet.getEntryCount() * mAnimator.getPhaseX()) continue;

      float[] pos = getMarkerPosition(high);

      // check bounds
      if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;

      // The first highlight that passes both checks wins, and its index within its own data set is
      // returned.
      return entryIndex;
    }

    return -1;
  }

  @Override public void setData(LineData data) {
    if (data instanceof LabeledLineData) {
      LabeledLineData barData = (LabeledLineData) data;
      XAxis x = getXAxis();
      barData.labelFormatter.attach(x, 0);
    }
    super.setData(data);
  }
}
