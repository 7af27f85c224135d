/*
 * Marker view, inflated from the chart marker layout, that shows the highlighted entry's attached
 * data as text and is centred horizontally over the touched point.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import solmero.com.R;

public class EntryDataMarkerView extends MarkerView {

  private TextView messageView;

  public EntryDataMarkerView(Context context) {
    super(context, R.layout.layout_chart_marker);
    messageView = (TextView) findViewById(R.id.chart_marker_message);
  }

  @Override public void refreshContent(Entry e, Highlight highlight) {
    if (e != null) {
      // toString is called on the entry's data without a null check, so each entry shown with this
      // marker needs data attached.
      messageView.setText(e.getData().toString());
    }
    super.refreshContent(e, highlight);
  }

  @Override public MPPointF getOffset() {
    int selectorSize = getResources().getDimensionPixelSize(R.dimen.huoqi_chart_selected_circle_size);
    // Example: a 200x80 marker with a 20 px selected circle gets offset (-100, -70). That centres
    // it on the point and puts its bottom edge 10 px below the point.
    return new MPPointF(-(getWidth() / 2), -getHeight() + selectorSize/2);
  }
}
