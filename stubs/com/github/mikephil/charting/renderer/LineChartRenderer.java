/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Lines (straight or curved), their fill, the point circles (drawn as extras) and highlight lines. */
public class LineChartRenderer extends LineScatterCandleRadarRenderer {
    /**
     * Each visible set becomes one path over the entries in the visible x range, optionally
     * filled. Circles follow as extras, and a highlight stores its point's pixel position for the
     * marker.
     */
    protected LineDataProvider mChart;
    private final Path mLinePath = new Path();
    private final Path mFillPath = new Path();
    private final Paint mCircleHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCircleHolePaint.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mXBounds.set(mChart, set);
        mLinePath.reset();
        float firstX = 0f, prevX = 0f, prevY = 0f;
        boolean first = true;
        for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
            Entry e = set.getEntryForIndex(j);
            if (e == null) break;
            float x = trans.pixelX(e.getX());
            float y = trans.pixelY(e.getY() * phaseY);
            if (first) {
                mLinePath.moveTo(x, y);
                firstX = x;
                first = false;
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float mid = (prevX + x) / 2f;
                mLinePath.cubicTo(mid, prevY, mid, y, x, y);
            } else {
                mLinePath.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (first) return;
        if (set.isDrawFilledEnabled()) {
            // The fill always closes at the content bottom; MPAndroidChart closes it at the line
            // given by the set's fill formatter.
            float bottom = mViewPortHandler.contentBottom();
            mFillPath.set(mLinePath);
            mFillPath.lineTo(prevX, bottom);
            mFillPath.lineTo(firstX, bottom);
            mFillPath.close();
            Drawable fill = set.getFillDrawable();
            if (fill != null) {
                RectF r = mViewPortHandler.getContentRect();
                int save = c.save();
                c.clipPath(mFillPath);
                fill.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                fill.draw(c);
                c.restoreToCount(save);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                // A fixed alpha, where MPAndroidChart uses the set's fill alpha.
                mRenderPaint.setAlpha(85);
                c.drawPath(mFillPath, mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setPathEffect(set.getDashPathEffect());
        c.drawPath(mLinePath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    /** A circle in the set's colour on each visible point, with a white hole if the set wants one. */
    public void drawCircles(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            float radius = set.getCircleRadius();
            // One colour for all circles, with a white hole of half the radius; MPAndroidChart
            // takes per-entry circle colours and the set's hole colour and hole radius.
            mRenderPaint.setColor(set instanceof LineDataSet ? ((LineDataSet) set).getCircleColor() : set.getColor());
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = set.getEntryForIndex(j);
                if (e == null) break;
                float x = trans.pixelX(e.getX());
                float y = trans.pixelY(e.getY() * phaseY);
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                c.drawCircle(x, y, radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) c.drawCircle(x, y, radius / 2f, mCircleHolePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float x = trans.pixelX(e.getX());
            float y = trans.pixelY(e.getY() * mAnimator.getPhaseY());
            high.setDraw(x, y);
            drawHighlightLines(c, x, y, set);
        }
    }
}
