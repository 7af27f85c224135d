/*
 * Draws every bar as a translucent orange gradient with rounded top corners, adds a dashed border
 * to one chosen index, and redraws highlighted bars opaque. drawData clears the saved-layer
 * marker. The first drawDataSet call saves one offscreen layer for all data sets. drawHighlighted
 * then erases each highlight area inside that layer with a CLEAR paint, so the translucent bar
 * does not show through. It paints the opaque bar there and restores the layer at its end. The
 * layer therefore depends on the base chart calling drawData before drawHighlighted.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.view.barchart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

final class AccBarRenderer extends BarChartRenderer {

    /**
     * highlightRect and roundRectPath are reused for every bar, and buildRoundedRect resets the
     * path each time.
     */
    private final RectF highlightRect = new RectF();
    private final Path roundRectPath = new Path();
    /**
     * CLEAR turns the covered pixels fully transparent inside the saved layer.
     */
    private final Paint clearPaint;
    /**
     * highlightIndex, highlightBorderWidth and highlightBorderColor are set by
     * AccBarChart.setSpecialBorder. A width of 0 or less disables both the dashed border and the
     * enlarged highlight.
     */
    int highlightIndex;
    float highlightBorderWidth;
    int highlightBorderColor;
    /**
     * A value of -1 means no layer has been saved in the current draw pass.
     */
    private int layerSaveCount = -1;

    AccBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // Dashes of 10 px with gaps of 10 px, used only for the special border.
        mBarBorderPaint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0f));
        // Full alpha, so the highlight's gradient colours draw opaque.
        mHighlightPaint.setAlpha(0xff);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0x00000000);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public final void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float y1, y2;
            // Stack ranges apply only when a stack index was set and the entry actually has
            // stacked values.
            boolean stacked = high.getStackIndex() >= 0 && e.isStacked();
            if (stacked) {

                if (mChart.isHighlightFullBarEnabled()) {
                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();
                } else {
                    Range range = e.getRanges()[high.getStackIndex()];
                    y1 = range.from;
                    y2 = range.to;
                }
            } else {
                y1 = e.getY();
                y2 = 0;
            }
            prepareBarHighlight(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);
            setHighlightDrawPos(high, mBarRect);
            // Rounding matches the integer x positions. For the special bar with border width 2
            // and a bar from 100 to 130 px with top 50, the highlight spans 98 to 132 with top 48.
            // Its bottom does not move, so the opaque bar covers the dashed border.
            if (Math.round(high.getX()) == highlightIndex && highlightBorderWidth > 0) {
                highlightRect.set(mBarRect.left - highlightBorderWidth,
                        mBarRect.top - highlightBorderWidth, mBarRect.right + highlightBorderWidth, mBarRect.bottom);
            } else {
                highlightRect.set(mBarRect);
            }
            // CLEAR is applied only inside the saved layer, where it erases just the translucent
            // bar drawn there.
            if (layerSaveCount >= 0) {
                c.drawRect(highlightRect, clearPaint);
            }
            // The opaque bar below is drawn into the same layer, which is restored after the loop.
            LinearGradient gradient =
                    new LinearGradient(highlightRect.left, highlightRect.top, highlightRect.right, highlightRect.bottom,
                            0xffffa90c, 0xffff8c03, Shader.TileMode.CLAMP);
            // The gradient runs opaque from the rect's top-left corner to its bottom-right corner.
            mHighlightPaint.setShader(gradient);
            buildRoundedRect(roundRectPath, highlightRect.left, highlightRect.top, highlightRect.right,
                    highlightRect.bottom, 10, 10);
            c.drawPath(roundRectPath, mHighlightPaint);
        }
        // Restoring composites the layer, now holding both the bars and the highlights, onto the
        // canvas, and clears the marker.
        if (layerSaveCount >= 0) {
            c.restoreToCount(layerSaveCount);
            layerSaveCount = -1;
        }
    }

    @Override
    public void drawData(Canvas c) {
        // Clearing the marker here makes each draw pass save a fresh layer in drawDataSet.
        layerSaveCount = -1;
        super.drawData(c);
    }

    @Override
    public final void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // One layer is saved here for all data sets and restored in drawHighlighted
        if (layerSaveCount < 0) {
            layerSaveCount = c.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        }
        final Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        final float phaseX = mAnimator.getPhaseX();
        final float phaseY = mAnimator.getPhaseY();
        final BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }
            // An alpha of 0x44 makes the normal bars translucent, while the highlight draws the
            // same hues opaque.
            LinearGradient gradient =
                    new LinearGradient(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                            buffer.buffer[j + 3], 0x44ffa90c, 0x44ff8c03, Shader.TileMode.CLAMP);
            mRenderPaint.setShader(gradient);
            buildRoundedRect(roundRectPath, buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], 10, 10);
            c.drawPath(roundRectPath, mRenderPaint);

            // j / 4 is the entry's position in the data set. It equals the x index because
            // AccBarChart places entry i at x = i. The border is a plain rectangle drawn over the
            // rounded bar.
            if (highlightIndex == j / 4 && highlightBorderWidth > 0) {
                mBarBorderPaint.setStrokeWidth(highlightBorderWidth);
                mBarBorderPaint.setColor(highlightBorderColor);
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
    }

    /**
     * Builds a bar outline with rounded top corners and square bottom corners. The radii are
     * clamped to half the width and half the height. For example, a bar 20 px wide with radius 10
     * gets widthMinusCorners 0, giving a fully round top. A bar 8 px tall gets radiusY 4. The path
     * starts at the right edge just below the top corner, runs anticlockwise and closes back
     * there.
     */
    private static void buildRoundedRect(Path path, float left, float top, float right, float bottom, float radiusX,
            float radiusY) {
        path.reset();
        final float width = right - left;
        final float height = bottom - top;
        if (radiusX > width / 2) radiusX = width / 2;
        if (radiusY > height / 2) radiusY = height / 2;
        final float widthMinusCorners = width - (2 * radiusX);
        final float heightMinusCorners = height - (2 * radiusY);
        path.moveTo(right, top + radiusY);
        path.rQuadTo(0, -radiusY, -radiusX, -radiusY);//top-right corner
        path.rLineTo(-widthMinusCorners, 0);
        path.rQuadTo(-radiusX, 0, -radiusX, radiusY); //top-left corner
        path.rLineTo(0, heightMinusCorners);
        path.rLineTo(0, radiusY);
        path.rLineTo(radiusX, 0);
        path.rLineTo(widthMinusCorners, 0);
        path.rLineTo(radiusX, 0);
        path.rLineTo(0, -radiusY);
        path.rLineTo(0, -heightMinusCorners);
        path.close();//Given close, last lineTo can be removed.
    }
}
