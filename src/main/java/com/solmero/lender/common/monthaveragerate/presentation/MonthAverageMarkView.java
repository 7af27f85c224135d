/*
 * Popup shown over the highlighted chart point, holding that point's formatted rate and its date.
 * The owning chart must set dates (timestamps indexed like the entry x values) and lastIndex (the
 * index of the final point) before the marker is drawn. refreshContent records the current index.
 * getOffset then uses it to choose the popup's placement.
 */
package com.solmero.lender.common.monthaveragerate.presentation;

import android.content.Context;
import android.widget.TextView;

import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.FormatConfig.ConfigBuilder;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import solmero.com.R;

class MonthAverageMarkView extends MarkerView {

    private TextView valueText;

    private TextView timeText;

    long[] dates;
    int lastIndex;
    private int currentIndex;

    MonthAverageMarkView(Context context) {
        super(context, R.layout.month_average_mark_view_layout);
        this.valueText = findViewById(R.id.monthMarkValue);
        this.timeText = findViewById(R.id.monthMarkTime);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e != null) {
            currentIndex = Math.round(e.getX());
            // The last point sits at the right edge, so it gets the right-pointing background and
            // getOffset shifts the popup fully to its left. Other points get the centered
            // background and a half-width shift.
            if (lastIndex == currentIndex) {
                setBackgroundResource(R.drawable.popup_right);
            } else {
                setBackgroundResource(R.drawable.popup_middle);
            }
            valueText.setText(FormatBuilderFactory.create(false).format(getContext(), e.getY()).toString());
            // If x rounds outside the date array, this guard skips the date lookup and the time
            // text keeps its previous value.
            if (currentIndex >= 0 && currentIndex < dates.length) {
                ConfigBuilder builder = (ConfigBuilder) NumberFormatFactory.create(dates[currentIndex]).builder();
                builder.dateFlags = 7;
                timeText.setText(((NumberFormattable) builder.build()).formatDate().toString());
            }
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        int yOffset = -getHeight() - 25;
        if (lastIndex == currentIndex) {
            return new MPPointF(-getWidth(), yOffset);
        }
        return new MPPointF(-getWidth() / 2, yOffset);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return getOffset();
    }
}
