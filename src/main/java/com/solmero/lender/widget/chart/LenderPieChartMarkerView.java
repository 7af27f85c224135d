/*
 * Pie chart marker with the middle popup background that puts the highlighted entry's attached
 * data into its message text.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.widget.chart.components.PieChartMarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import solmero.com.R;

public class LenderPieChartMarkerView extends PieChartMarkerView {

  public LenderPieChartMarkerView(Context context) {
    super(context);
    setBackgroundResource(R.drawable.popup_middle);
  }

  @Override public void refreshContent(Entry e, Highlight highlight) {
    if (e != null) {
      Object data = e.getData();
      if (data != null) {
        TextView tv = (TextView) findViewById(R.id.chart_marker_message);
        // CharSequence data is set as it is, so any styling spans are kept. Other objects are
        // turned into text through toString and StringUtils.nullToEmpty.
        if (data instanceof CharSequence) {
          tv.setText((CharSequence) data);
        } else {
          tv.setText(StringUtils.nullToEmpty(data.toString()));
        }
      }
    }
    super.refreshContent(e, highlight);
  }
}
