/*
 * Replaces the line chart's highlight drawing. A selected point is marked with a filled dot and
 * one vertical line running down to the bottom of the content area. Both are styled from the data
 * set's highlight color, width and dash effect, and this override draws no horizontal line.
 * MonthAverageRateLineChart installs it as its renderer in init.
 */
package com.solmero.lender.common.monthaveragerate.presentation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * This renderer is just for Highlghting vertical line
 */
final class HighlightRenderer extends LineChartRenderer {

    /**
     * One Path is reused and reset before each draw, so drawing a highlight allocates no new Path.
     */
    private Path highlightPath = new Path();

    private Paint circlePaint = new Paint();

    HighlightRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void drawHighlightLines(Canvas c, float pointX, float pointY, ILineScatterCandleRadarDataSet set) {
        // set color and stroke-width
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());

        // set the Dash effects
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());

        // set the circle properties
        circlePaint.setColor(set.getHighLightColor());

        // draw vertical highlight lines
        if (set.isVerticalHighlightIndicatorEnabled()) {

            // The radius of 10 is in canvas pixels, so it is not scaled by screen density.
            c.drawCircle(pointX, pointY, 10, circlePaint);

            // create vertical path
            highlightPath.reset();
            highlightPath.moveTo(pointX, pointY);
            highlightPath.lineTo(pointX, mViewPortHandler.contentBottom());

            c.drawPath(highlightPath, mHighlightPaint);
        }
    }

}
