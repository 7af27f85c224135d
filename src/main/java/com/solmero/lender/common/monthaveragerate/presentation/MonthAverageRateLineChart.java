package com.solmero.lender.common.monthaveragerate.presentation;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.solmero.lender.common.monthaveragerate.entity.MonthAverageRateEntity.Rate;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Line chart of rates in date order. Points are evenly spaced by index, whatever the gaps between
 * dates. The last point is highlighted after data is set.
 */
public class MonthAverageRateLineChart extends LineChart {

    private Highlight lastHighlight;

    /**
     * Orders by ascending date. Collections.sort is stable, so points with equal dates keep their
     * input order.
     */
    private static Comparator<Rate> dateComparator = (r1, r2) -> {
        long timeCompare = r1.getDate() - r2.getDate();
        if (timeCompare > 0) {
            return 1;
        } else if (timeCompare == 0) {
            return 0;
        } else {
            return -1;
        }
    };

    public MonthAverageRateLineChart(Context context) {
        super(context);
        initChart();
    }

    public MonthAverageRateLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public MonthAverageRateLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    /**
     * The superclass constructor calls this before initChart, so the renderer swap takes effect
     * before any drawing.
     */
    @Override
    public void init() {
        super.init();
        // Use special Runder to deal with the Highlight functions.
        mRenderer = new HighlightRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * Sorts vals in place. Entry X is the index i, so dates[i] lines up with each point for the
     * axis labels and the marker.
     */
    public void setValues(List<Rate> vals) {
        Collections.sort(vals, dateComparator);
        int length = vals.size();
        long[] dates = new long[length];
        List<Entry> entries = new ArrayList<Entry>();
        float rateY = 0;
        // With no rates, the left axis, dragging and touch are turned off. An empty data set is
        // still set below.
        if (length != 0) {
            for (int i = 0; i < length; i++) {
                Rate rate = vals.get(i);
                dates[i] = rate.getDate();
                entries.add(new Entry(i, (float) rate.getRate()));
            }
        } else {
            YAxis yAxis = getAxisLeft();
            yAxis.setEnabled(false);
            setDragEnabled(false);
            setEnabled(false);
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(0xFFFF6C03);
        lineDataSet.setHighlightEnabled(true);
        // set the highlight line 1 dp in width
        lineDataSet.setHighlightLineWidth(1);
        // set the highlightLine color
        lineDataSet.setHighLightColor(0xFFFF6C03);
        // do not draw horizontal highlight indicator
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        // draw vertical highlight indicator
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        // do not draw values
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.huoqi_linechart_fill_background));
        // hide the circel
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(1.5f);
        // draw CUBIC
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        List<ILineDataSet> iLineDataSets = new ArrayList<>(1);
        iLineDataSets.add(lineDataSet);
        LineData lineData = new LineData(iLineDataSets);

        // config the X Axis show instead of the timestamp
        XAxis xAxis = getXAxis();
        // The labels look up dates by the rounded axis value.
        xAxis.setValueFormatter(new DateAxisFormatter(dates));

        // config the Y Axis to show the rate
        YAxis yAxis = getAxisLeft();
        yAxis.setValueFormatter(new RateAxisFormatter(getContext()));

        // init the mark
        MonthAverageMarkView marker = new MonthAverageMarkView(getContext());
        marker.dates = dates;
        // For an empty list this is -1, so no point counts as the last one.
        marker.lastIndex = length - 1;
        setMarker(marker);

        // add the chart data
        setData(lineData);

        // highlight the last entry
        rateY = length - 1;
        // With no points the X value is -1, which matches no entry, so the override below
        // highlights nothing.
        highlightValue(rateY, 0);

        invalidate();
    }

    /**
     * Axis minimum 0 with exactly two forced labels shows the first and last dates. The Y axis
     * starts at zero with five labels.
     */
    private void initChart() {
        // background color
        setDrawGridBackground(false);
        // no description text
        setDescription(null);
        // if no data, display ""
        setNoDataText("");
        // can't scale
        setScaleEnabled(false);
        // set bottom offset
        setExtraBottomOffset(10);
        // hide legend
        Legend legend = getLegend();
        legend.setEnabled(false);

        // config xAxis
        XAxis xAxis = getXAxis();
        // start from 0
        xAxis.setAxisMinimum(0f);
        // draw the axis line
        xAxis.setDrawAxisLine(true);
        // do not dram grid lines
        xAxis.setDrawGridLines(false);
        // set text size
        xAxis.setTextSize(12);
        // set position to bottom
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // set y offset
        xAxis.setYOffset(8);
        // set text color
        xAxis.setTextColor(Color.LTGRAY);
        // set xAxis label count
        xAxis.setLabelCount(2, true);

        // do not display right yAxis
        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);

        // config left yAxis
        YAxis leftAxis = getAxisLeft();
        // do not dram the axis line
        leftAxis.setDrawAxisLine(false);
        // do not draw grid lines, that will conflicts with the highlight line
        leftAxis.setDrawGridLines(false);
        // set label count
        leftAxis.setLabelCount(5, true);
        // set text color
        leftAxis.setTextColor(Color.LTGRAY);
        // set text size
        leftAxis.setTextSize(12);
        // do not draw the zero line
        leftAxis.setDrawZeroLine(false);
        // start from zero
        leftAxis.setAxisMinimum(0f);
    }

    /**
     * Highlights that are null or hit no entry are ignored, so tapping empty space never clears
     * the current highlight. Repeating the current highlight returns early without calling the
     * listener again.
     */
    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        if (high != null && mData.getEntryForHighlight(high) != null) {
            // do not notify if the highlight is same as the lastHighlight
            if (high.equalTo(lastHighlight)) {
                return;
            }
            lastHighlight = high;
            super.highlightValue(high, callListener);
        }
    }
}
