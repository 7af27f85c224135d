/*
 * Bar chart marker with the middle popup background. It writes the highlighted entry's attached
 * data into the marker's message text. If the entry or its data is null, the previous text stays
 * and only the base refresh runs.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.solmero.lender.widget.chart.components.BarChartMarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import solmero.com.R;

public class LenderBarChartMarkerView extends BarChartMarkerView {
  public LenderBarChartMarkerView(Context context) {
    super(context);
    setBackgroundResource(R.drawable.popup_middle);
  }

  @Override public void refreshContent(Entry e, Highlight highlight) {
    if (e != null) {
      Object data = e.getData();
      if (data != null) {
        TextView tv = (TextView) findViewById(R.id.chart_marker_message);
        tv.setText(data.toString());
      }
    }
    super.refreshContent(e, highlight);
  }
}
