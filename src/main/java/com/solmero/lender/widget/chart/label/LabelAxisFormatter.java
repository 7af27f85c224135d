/*
 * Replaces an x axis's value labels with a list of strings indexed by x position, and sizes the
 * axis range and label count to fit them. attach records the axis's own formatter, bounds and
 * label settings, then apply either installs this formatter with bounds derived from the label
 * count and padding, or, when the list is null or empty, puts the recorded settings back. Labels
 * set before attach are only stored until attach applies them.
 */
package com.solmero.lender.widget.chart.label;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public final class LabelAxisFormatter implements IAxisValueFormatter {
    private XAxis axis;

    private IAxisValueFormatter defaultFormatter;

    private ArrayList<String> labels;

    private float savedMinimum;
    private float savedMaximum;
    private boolean savedMinimumCustom;
    private boolean savedMaximumCustom;
    private boolean savedForceLabels;
    private int savedLabelCount;
    private float padding;

    private float minimum;
    private float maximum;

    LabelAxisFormatter() {
    }

    public final void setLabels(ArrayList<String> labels) {
        this.labels = labels;
        apply();
    }

    /**
     * padding must lie in [0, 1]; NaN also fails, since Float.compare orders it above 1.
     */
    public final void attach(XAxis axis, float padding) {
        if (Float.compare(padding, 0F) < 0 || Float.compare(padding, 1F) > 0)
            throw new IllegalStateException(String.format("0 <= padding[%s] <= 1", padding));
        this.axis = axis;

        defaultFormatter = axis.getValueFormatter();

        savedMinimum = axis.getAxisMinimum();
        savedMaximum = axis.getAxisMaximum();
        savedMinimumCustom = axis.isAxisMinCustom();
        savedMaximumCustom = axis.isAxisMaxCustom();
        savedForceLabels = axis.isForceLabelsEnabled();
        savedLabelCount = axis.getLabelCount();

        this.padding = padding;
        minimum = axis.getAxisMinimum();
        maximum = axis.getAxisMaximum();

        apply();
    }

    private void apply() {
        if (null == this.axis) return;
        int labelSize = labels == null ? 0 : labels.size();
        if (labelSize == 0) {
            axis.setValueFormatter(defaultFormatter);
            if (savedMinimumCustom) axis.setAxisMinimum(savedMinimum); else axis.resetAxisMinimum();
            if (savedMaximumCustom) axis.setAxisMaximum(savedMaximum); else axis.resetAxisMaximum();
            axis.setLabelCount(savedLabelCount, savedForceLabels);
        } else {
            final float extra = padding;

            final int lineCount;
            final float min, max;
            final boolean forceLabels;

            axis.setValueFormatter(this);
            // With no padding, 5 labels give an axis of 0..4 and 5 forced labels, one per index.
            if (Float.compare(extra, 0F) == 0) {
                max = labelSize - 1;
                min = 0F;

                lineCount = labelSize;
                forceLabels = true;
            } else {
                // With padding 0.5 and 5 labels the axis spans -0.5..5 and the label count is
                // (int) 5.5 = 5, not forced.
                max = labelSize;
                min = -extra;

                lineCount = (int) Math.abs(max - min);
                forceLabels = false;
            }
            axis.setAxisMinimum(min);
            axis.setAxisMaximum(max);
            axis.setLabelCount(lineCount, forceLabels);
        }

        maximum = axis.getAxisMaximum();
        minimum = axis.getAxisMinimum();
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        final ArrayList<String> labels = this.labels;
        // The cast truncates toward zero, so -0.5 reads label 0; values at or past the list size
        // give an empty string.
        final int idx = (int) value;
        if (null == labels || labels.isEmpty() || idx < 0 || idx >= labels.size())
            return "";
        return labels.get(idx);
    }
}
