/*
 * A marker popup that shows the selected bar's y value as a formatted amount, centred horizontally
 * above the touch point.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.view.barchart;

import android.content.Context;
import android.widget.TextView;

import com.solmero.lender.format.Formatters;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import solmero.com.R;

class AccBarMarkView extends MarkerView {

    private TextView messageView;

    AccBarMarkView(Context context) {
        super(context, R.layout.acc_bar_mark_view_layout);
        messageView = (TextView) findViewById(R.id.acc_mark_message);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A null entry leaves the previous text in place.
        if (e != null) {
            Float value = e.getY();
            messageView.setText(Formatters.Companion.getAmountFormatter().format(value));
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }
}
