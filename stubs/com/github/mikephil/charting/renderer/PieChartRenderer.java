/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Slices in the set's colours, highlighted slices pushed out by the selection shift, the hole and the centre text. */
public class PieChartRenderer extends DataRenderer {
    /**
     * Slices are wedges of the circle box, placed by the chart's draw and absolute angles. A
     * highlighted slice is redrawn over its own in a box widened by the selection shift, and the
     * hole and centre text follow as extras. No slice values, entry labels or slice spacing are
     * drawn, unlike MPAndroidChart.
     */
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected TextPaint mCenterTextPaint;
    private final RectF mRect = new RectF();

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setStyle(Paint.Style.FILL);
        mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public TextPaint getPaintCenterText() {
        return mCenterTextPaint;
    }

    @Override
    public void initBuffers() {
    }

    private IPieDataSet dataSet() {
        return mChart.getData() == null ? null : mChart.getData().getDataSet();
    }

    /** Start angle of slice i, clockwise from 3 o'clock, and its sweep, scaled by the y phase. */
    private float startAngle(int i) {
        float[] abs = mChart.getAbsoluteAngles();
        float[] draw = mChart.getDrawAngles();
        return mChart.getRotationAngle() + (abs[i] - draw[i]) * mAnimator.getPhaseY();
    }

    @Override
    public void drawData(Canvas c) {
        IPieDataSet set = dataSet();
        if (set == null) return;
        float[] draw = mChart.getDrawAngles();
        for (int i = 0; i < set.getEntryCount() && i < draw.length; i++) {
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(mChart.getCircleBox(), startAngle(i), draw[i] * mAnimator.getPhaseY(), true, mRenderPaint);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        IPieDataSet set = dataSet();
        if (set == null || !set.isHighlightEnabled()) return;
        float[] draw = mChart.getDrawAngles();
        for (Highlight h : indices) {
            int i = (int) h.getX();
            if (i < 0 || i >= draw.length) continue;
            float shift = set.getSelectionShift();
            mRect.set(mChart.getCircleBox());
            mRect.inset(-shift, -shift);
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(mRect, startAngle(i), draw[i] * mAnimator.getPhaseY(), true, mRenderPaint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawHole(c);
        drawCenterText(c);
    }

    /** The translucent ring (when wider than the hole), then the hole, both in percent of the radius. */
    protected void drawHole(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float transparent = radius * mChart.getTransparentCircleRadius() / 100f;
        float hole = radius * mChart.getHoleRadius() / 100f;
        // The ring is always white at the chart's alpha; MPAndroidChart uses its
        // transparent-circle colour.
        if (transparent > hole && mChart.getTransparentCircleAlpha() > 0) {
            mHolePaint.setColor(Color.WHITE);
            mHolePaint.setAlpha(mChart.getTransparentCircleAlpha());
            c.drawCircle(center.x, center.y, transparent, mHolePaint);
        }
        if (hole > 0f) {
            mHolePaint.setColor(mChart.getHoleColor());
            c.drawCircle(center.x, center.y, hole, mHolePaint);
        }
    }

    /** The centre text, wrapped to the hole (or the whole circle without one) and centred. */
    protected void drawCenterText(Canvas c) {
        CharSequence text = mChart.getCenterText();
        if (!mChart.isDrawCenterTextEnabled() || text == null || text.length() == 0) return;
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float inner = mChart.getHoleRadius() > 0f ? radius * mChart.getHoleRadius() / 100f : radius;
        // The text width is 90% of the inner diameter; MPAndroidChart sizes it by the chart's
        // centre-text radius percent.
        int width = Math.max(1, (int) (inner * 2f * 0.9f));
        StaticLayout layout = new StaticLayout(text, mCenterTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f,
                false);
        int save = c.save();
        c.translate(center.x - width / 2f, center.y - layout.getHeight() / 2f);
        layout.draw(c);
        c.restoreToCount(save);
    }
}
