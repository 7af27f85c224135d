/*
 * Shows the highlighted chart entry's attached data object as text in a marker that sits
 * horizontally centered over the touched point and just above it. The chart calls refreshContent
 * to fill the text, then getOffset to place the view.
 */
package com.solmero.lender.ui.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.solmero.lender.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class EntryDataMarkerView extends MarkerView {

    public EntryDataMarkerView(Context context) {
        super(context, R.layout.ui_entrydata_chart_markerview);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(getXOffset(0), getYOffset(0));
    }

    /**
     * Half the width to the left, so the marker's middle lines up with the point; for example,
     * width 120 gives -60.
     */
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    /**
     * Lifts the marker a further 10 pixels above its own height; for example, height 40 gives -50,
     * so the bottom edge ends 10 pixels above the point.
     */
    public int getYOffset(float ypos) {
        return -getHeight() - 10;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        TextView tv = (TextView) findViewById(R.id.markerTextView);
        tv.setText(entry.getData().toString());
    }

    /**
     * Sets the background of the marker view by res id.<br/>
     *
     * @param resId background res id
     */
    public void setMarkerBackground(int resId) {
        findViewById(R.id.markerView).setBackgroundResource(resId);
    }

}
