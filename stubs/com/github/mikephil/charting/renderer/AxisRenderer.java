/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Computes an axis's label values and draws its line, grid lines and labels. */
public abstract class AxisRenderer extends Renderer {
    /**
     * Label values are computed into the axis's mEntries, mEntryCount and mDecimals; subclasses
     * draw with the paints set up from the axis.
     */
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;
    protected final Path mLinePath = new Path();

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    /** Computes the label values for the axis range min..max. */
    public void computeAxis(float min, float max, boolean inverted) {
        // The inverted flag is ignored and min..max is used as given. When zoomed in,
        // MPAndroidChart instead maps the content edges to values through the transformer,
        // swapping them for an inverted axis.
        computeAxisValues(min, max);
    }

    /**
     * Forced labels: exactly the label count, evenly from min to max. Otherwise labels at multiples of a round
     * step (1, 2 or 5 times a power of ten, at least the granularity) giving about the label count. No labels
     * for an empty or endless range.
     */
    protected void computeAxisValues(float min, float max) {
        int count = mAxis.getLabelCount();
        double range = (double) max - min;
        float[] entries;
        double interval;
        if (!(range >= 0) || Double.isInfinite(range)) {
            entries = new float[0];
            interval = 0;
        } else if (mAxis.isForceLabelsEnabled()) {
            interval = range / (count - 1);
            entries = new float[count];
            for (int i = 0; i < count; i++) {
                entries[i] = (float) (min + i * interval);
            }
        } else {
            // Steps snap to 1, 2, 5 or 10 times a power of ten, so a raw 3 becomes 5.
            // MPAndroidChart keeps one significant digit and jumps to ten only above 5, so it
            // keeps 3.
            interval = roundStep(range / count);
            if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) interval = mAxis.getGranularity();
            if (interval <= 0) {
                // A zero range gives one label at min here, where MPAndroidChart gives no labels.
                entries = new float[]{min};
            } else {
                double first = Math.ceil(min / interval) * interval;
                int n = Math.max(0, (int) Math.floor((max - first) / interval + 1e-6) + 1);
                entries = new float[n];
                for (int i = 0; i < n; i++) {
                    entries[i] = (float) (first + i * interval);
                }
            }
        }
        mAxis.mEntries = entries;
        mAxis.mEntryCount = entries.length;
        mAxis.mDecimals = interval > 0 && interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    private static double roundStep(double raw) {
        if (!(raw > 0) || Double.isInfinite(raw)) return 0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / magnitude;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * magnitude;
    }

    protected void setupGridPaint() {
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(mAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mAxis.getGridDashPathEffect());
    }

    protected void setupAxisLinePaint() {
        mAxisLinePaint.setColor(mAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mAxis.getAxisLineWidth());
    }

    protected void setupLabelPaint() {
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
    }

    protected void drawLine(Canvas c, float x1, float y1, float x2, float y2, Paint paint) {
        mLinePath.reset();
        mLinePath.moveTo(x1, y1);
        mLinePath.lineTo(x2, y2);
        c.drawPath(mLinePath, paint);
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
