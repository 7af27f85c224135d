/*
 * Draws the chart marker for the monthly report, a popup above the selected entry. Its background
 * and horizontal offset depend on whether the entry is the first point, the last point or one in
 * the middle. refreshContent records the selected index from the entry's x value, and getOffset
 * reads that stored index. setLastIndex must therefore hold the final point's index before markers
 * are drawn.
 */
package com.solmero.lender.ui.presentation.wmc.monthlyreport;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import solmero.com.R;

/**
 * Custom implementation of the MarkerView.
 */
public class MonthlyReportMarkerView extends MarkerView {


  private int selectedIndex;

  private int lastIndex;

  /**
   * These stay -1 until setMarkerBackground is called, and they are drawable resource ids passed
   * to setBackgroundResource.
   */
  private int middleBackground = -1;

  private int firstBackground = -1;

  private int lastBackground = -1;

  /**
   * Constructor. Sets up the MarkerView with a custom layout resource.
   *
   * @param context context
   */
  public MonthlyReportMarkerView(Context context) {
    super(context, R.layout.layout_chart_marker_original);
  }

  public void setMarkerBackground(int middleBackground, int firstBackground, int lastBackground) {
    this.middleBackground = middleBackground;
    this.firstBackground = firstBackground;
    this.lastBackground = lastBackground;
  }

  @Override
  public void refreshContent(Entry e, Highlight highlight) {
    if (e != null) {
      final int lastIndex = this.lastIndex;
      // x is rounded to the nearest index, so an x of 2.6 selects index 3.
      final int selected = this.selectedIndex = Math.round(e.getX());
      // Index 0 is tested first, so with a single point (lastIndex 0) the first-point background
      // is used.
      if (selected == 0) {
        setBackgroundResource(firstBackground);
      } else if (selected == lastIndex) {
        setBackgroundResource(lastBackground);
      } else {
        setBackgroundResource(middleBackground);
      }
      // The text comes from the entry's data object through toString, and with no data the
      // previous text stays.
      if (e.getData() != null) {
        ((TextView) findViewById(R.id.chart_marker_message)).setText(e.getData().toString());
      }
    }
    super.refreshContent(e, highlight);
  }

  public void setLastIndex(int lastIndex) {
    this.lastIndex = lastIndex;
  }

  @Override
  public MPPointF getOffset() {
    final int px = getResources().getDimensionPixelSize(R.dimen.huoqi_chart_selected_circle_size);
    // For example, a 10 px circle gives cpx 5 and offsetY = -height - 5, which puts the marker's
    // bottom 5 px above the point.
    final int cpx = px / 2;
    final int offsetY = -getHeight() - cpx;
    final int lastIndex = this.lastIndex;
    final int selectedIndex = this.selectedIndex;
    if (selectedIndex == 0) {
      final int padding = getResources().getDimensionPixelSize(R.dimen.monthly_report_half_year_padding);
      // At the first point the marker's left edge sits padding px to the left of the point, so the
      // marker extends mostly to the right.
      return new MPPointF(-padding, offsetY);
    } else if (selectedIndex == lastIndex) {
      final int padding = getResources().getDimensionPixelSize(R.dimen.monthly_report_half_year_padding);
      // At the last point the marker's right edge sits padding px to the right of the point, so
      // the marker extends to the left.
      return new MPPointF(-getWidth() + padding, offsetY);
    }

    // Every middle point centres the marker horizontally over the entry.
    return new MPPointF(-(getWidth() / 2f), offsetY);
  }

}
