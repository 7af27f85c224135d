/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;
    private final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Computes the labels, then the size of the largest one (mLabelWidth, mLabelHeight). */
    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        super.computeAxis(min, max, inverted);
        setupLabelPaint();
        float width = 0f;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            width = Math.max(width, mAxisLabelPaint.measureText(mXAxis.getFormattedLabel(i)));
        }
        mXAxis.mLabelWidth = Math.round(width);
        mXAxis.mLabelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
    }

    private boolean atBottom() {
        return mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    }

    /** Labels through the axis formatter, below (BOTTOM) or above (TOP) the content. */
    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        setupLabelPaint();
        // Every position other than BOTTOM puts the labels above the content here, while the
        // library draws TOP_INSIDE and BOTTOM_INSIDE labels inside the content and BOTH_SIDED
        // labels on both edges.
        float y = atBottom() ? mViewPortHandler.contentBottom() + mXAxis.getYOffset() + mXAxis.mLabelHeight
                : mViewPortHandler.contentTop() - mXAxis.getYOffset();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = mTrans.pixelX(mXAxis.mEntries[i]);
            if (mViewPortHandler.isInBoundsLeft(x) && mViewPortHandler.isInBoundsRight(x)) {
                c.drawText(mXAxis.getFormattedLabel(i), x, y, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        setupGridPaint();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = mTrans.pixelX(mXAxis.mEntries[i]);
            drawLine(c, x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        setupAxisLinePaint();
        // Any position but BOTTOM draws the line along the top here, where the library draws
        // BOTH_SIDED along both edges.
        float y = atBottom() ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        drawLine(c, mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    /** Vertical lines at the x axis's limit lines. */
    public void renderLimitLines(Canvas c) {
        for (LimitLine l : mXAxis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            float x = mTrans.pixelX(l.getLimit());
            // Only the line is drawn here, while the library also draws each limit line's label
            // text.
            drawLine(c, x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLimitLinePaint);
        }
    }
}
