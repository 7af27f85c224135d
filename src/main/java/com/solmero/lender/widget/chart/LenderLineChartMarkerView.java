/*
 * Line chart marker that shows the entry's data in its message text. It switches to the right-hand
 * popup, placed fully to the left of the point, when the highlighted entry sits at the caller-set
 * right index. Other entries get the middle popup and the base offset.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.solmero.lender.widget.chart.components.LineChartMarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import solmero.com.R;

public class LenderLineChartMarkerView extends LineChartMarkerView {

  public LenderLineChartMarkerView(Context context) {
    super(context);
  }

  /**
   * Both fields start at 0, so until setRightIndex is called the entry at x 0 gets the right-hand
   * popup. currentIndex keeps the last refreshed entry so that getOffset can match the background
   * that refreshContent chose.
   */
  private int rightIndex, currentIndex;

  public void setRightIndex(int rightIndex) {
    this.rightIndex = rightIndex;
  }

  @Override public void refreshContent(Entry e, Highlight highlight) {
    if (e != null) {
      Object data = e.getData();
      if (data != null) {
        TextView tv = (TextView) findViewById(R.id.chart_marker_message);
        tv.setText(data.toString());
      }
      // x is rounded: an entry at x 4.4 counts as index 4, and one at 4.6 as index 5.
      currentIndex = Math.round(e.getX());
      if (currentIndex == rightIndex) {
        setBackgroundResource(R.drawable.popup_right);
      } else {
        setBackgroundResource(R.drawable.popup_middle);
      }
    }
    super.refreshContent(e, highlight);
  }

  @Override public MPPointF getOffset() {
    MPPointF offset = super.getOffset();
    if (currentIndex == rightIndex) {
      // A negative offset of the full width makes the marker's right edge line up with the point,
      // so the popup stays inside the chart at the last entry.
      return new MPPointF(-getWidth(), offset.y);
    } else {
      return offset;
    }
  }
}
