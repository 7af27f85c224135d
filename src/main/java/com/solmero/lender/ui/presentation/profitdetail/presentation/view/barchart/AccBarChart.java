/*
 * Shows monthly profits as a bar chart with one bar per month, and tells a listener which month
 * the user tapped. During construction, init swaps in AccBarRenderer, and setupChart then styles
 * the chart and attaches AccBarMarkView. setValues rebuilds the single data set from the result.
 * If there are no earnings, it labels the last six calendar months instead. It also points the
 * renderer's border at the last label and highlights index 0 or the last bar. Taps arrive in
 * onValueSelected, but only after the highlightValue override has dropped null, entry-less and
 * repeated highlights.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.view.barchart;

import android.content.Context;
import android.util.AttributeSet;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEarning;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.result.ProfitDetailResult;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import solmero.com.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AccBarChart extends BarChart implements OnChartValueSelectedListener {

    /**
     * Gives year-then-month digits, and is used only for the fallback labels.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
    private MonthChangeListener monthListener;
    /**
     * Holds the highlight most recently passed to the base chart, so that selecting the same bar
     * again does nothing and does not notify the listener again.
     */
    private Highlight lastHighlight;

    public AccBarChart(Context context) {
        super(context);
        setupChart(context);
    }

    public AccBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChart(context);
    }

    public AccBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupChart(context);
    }

    public void setOnMonthChangeListener(MonthChangeListener l) {
        monthListener = l;
    }

    @Override
    public void init() {
        super.init();
        mRenderer = new AccBarRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * Makes the chart its own selection listener, hides the legend, description and both y axes,
     * and turns off dragging and scaling. The hidden left axis still starts at zero so bars grow
     * from the baseline.
     */
    private void setupChart(Context context) {
        setOnChartValueSelectedListener(this);
        Legend l = getLegend();
        l.setEnabled(false);
        setDescription(null);
        setNoDataText("");
        setDragEnabled(false);
        setScaleEnabled(false);
        setDrawGridBackground(false);
        setDrawBarShadow(false);
        setHighlightFullBarEnabled(false);
        int gray = skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c2);
        int textColor = skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c4);
        getXAxis().setAxisLineColor(gray);
        getXAxis().setAxisLineWidth(1f);
        getXAxis().setTextSize(12f);
        getXAxis().setTextColor(textColor);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        getXAxis().setDrawGridLines(false);
        getXAxis().setGridColor(gray);
        getXAxis().setGridLineWidth(1f);
        getAxisLeft().setAxisMinimum(0f);
        getAxisLeft().setDrawGridLines(false);
        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(false);
        // The marker pops up over the highlighted bar and shows its value.
        setMarker(new AccBarMarkView(context));
        animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * With three months, the entries sit at x = 0, 1 and 2 and carry their month strings.
     * spanIndex becomes 2, so both the border and the highlight land on the third bar. A null or
     * empty result leaves the data set cleared and shows six fallback labels.
     */
    public void setValues(ProfitDetailResult result) {
        BarData barData = getBarData();
        BarDataSet barDataSet;
        // The first call creates the only data set; later calls reuse data set 0 and empty it, so
        // the chart never holds more than one.
        if (barData == null) {
            barDataSet = new BarDataSet(new ArrayList<>(0), "");
            barDataSet.setDrawValues(false);
            barDataSet.setValueTextSize(12f);
            barData = new BarData(barDataSet);
            barData.setBarWidth(0.42f);
            setData(barData);
        } else {
            barDataSet = (BarDataSet) barData.getDataSetByIndex(0);
            barDataSet.clear();
        }
        int spanIndex = 0;
        ArrayList<String> monthStrList = null;
        ArrayList<ProfitDetailMonthEarning.ProfitDetailMonthItemEarning> monthEarnings;
        if (result != null && CollectionUtils.isNotEmpty(monthEarnings = result.monthEarnings)) {
            final int monthCount = monthEarnings.size();
            final ArrayList<BarEntry> yVals = new ArrayList<>(monthCount);
            monthStrList = new ArrayList<>(monthCount);
            String month;
            for (int i = 0; i < monthCount; i++) {
                ProfitDetailMonthEarning.ProfitDetailMonthItemEarning monthEarning = monthEarnings.get(i);
                month = monthEarning.getMonth();
                // The month string is stored as the entry's data so that onValueSelected can
                // report it.
                yVals.add(new BarEntry(i, BigDecimal.valueOf(monthEarning.getMonthProfit()).floatValue(), month));
                monthStrList.add(getContext().getString(R.string.profit_month_unit, month));
            }
            spanIndex = monthCount - 1;
            barDataSet.setValues(yVals);
        }

        // isEmpty also covers the null list left behind when there are no earnings.
        if (CollectionUtils.isEmpty(monthStrList)) {
            monthStrList = recentMonthLabels();
        }
        getXAxis().setValueFormatter(new MonthLabelFormatter(monthStrList));
        // With the fallback labels this is index 5, even though there are no bars to draw it on.
        setSpecialBorder(monthStrList.size() - 1, 2f, 0xffff8c03);
        // callListener is false, so this automatic selection does not fire onMonthSelected. With
        // no entries, the override below finds nothing and returns.
        highlightValue(spanIndex, 0, false);

        // After the entries change, the data set, the data and the chart must each recompute their
        // bounds before the redraw.
        barDataSet.notifyDataSetChanged();
        barData.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Returns six labels, oldest first. At i = 5 the label is five months before now; at i = 0 it
     * is the current month, placed at index 5. A new Calendar is made each pass, so the offsets
     * never add up.
     */
    private ArrayList<String> recentMonthLabels() {
        final SimpleDateFormat monthFormat = this.monthFormat;
        final ArrayList<String> labels = new ArrayList<>(6);
        for (int i = 5; i >= 0; i--) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.MONTH, -i);
            String month = monthFormat.format(now.getTime());
            labels.add(getContext().getString(R.string.profit_month_unit, month));
        }
        return labels;
    }

    /**
     * Writes the values that drawDataSet and drawHighlighted read. If another renderer has
     * replaced AccBarRenderer, the call does nothing. The index is a bar's x position.
     */
    public void setSpecialBorder(int index, float width, int color) {
        if (!(mRenderer instanceof AccBarRenderer)) {
            return;
        }
        AccBarRenderer renderer = (AccBarRenderer) mRenderer;
        renderer.highlightIndex = index;
        renderer.highlightBorderWidth = width;
        renderer.highlightBorderColor = color;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (monthListener != null) {
            monthListener.onMonthSelected(e.getData().toString());
        }
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void highlightValue(Highlight highlight, boolean callListener) {
        if (highlight == null || mData.getEntryForHighlight(highlight) == null) {
            return;
        }
        if (highlight.equalTo(lastHighlight)) {
            return;
        }
        lastHighlight = highlight;
        super.highlightValue(highlight, callListener);
    }

    /**
     * Receives the month string of the bar the user selected.
     */
    public interface MonthChangeListener {
        void onMonthSelected(String month);
    }
}
