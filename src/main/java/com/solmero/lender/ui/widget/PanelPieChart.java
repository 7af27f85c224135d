/*
 * Draws a pie chart from a list of fractions of a full circle with matching colour resource ids. A
 * white centre circle turns the pie into a ring. Before setChartData is called, it draws a plain
 * ring in a fixed colour instead. The diameter is taken from the view width alone, and slice
 * paints are rebuilt on each data change.
 */
package com.solmero.lender.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import solmero.com.R;

public class PanelPieChart extends View {
    private int diameter;
    private List values;
    private List colorIds;
    private Paint slicePaints[];
    private Paint centerPaint = null;
    private Paint strokePaint = null;

    public PanelPieChart(Context context) {
        super(context);
        initPaints();
    }

    public PanelPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PanelPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(21)
    public PanelPieChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void buildPaints() {
        // One fill paint per value; colorIds must hold at least as many entries as values, each a
        // colour resource id.
        slicePaints = new Paint[values.size()];
        for(int i = 0; i < values.size(); i++) {
            slicePaints[i] = new Paint();
            slicePaints[i].setColor(this.getResources().getColor((Integer) colorIds.get(i)));
            slicePaints[i].setStyle(Paint.Style.FILL);
            slicePaints[i].setAntiAlias(true);
        }
        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);
    }

    private void drawEmptyRing(Canvas canvas, float width, float x, float y, float radius) {
        strokePaint.setStrokeWidth(width);
        canvas.drawCircle(x, y, radius, strokePaint);
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(this.getResources().getColor(R.color.dr4_0_c1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int radius = diameter / 2;

        float angle = 0.0F;
        if(values != null) {
            canvas.save();
            // Rotating by -90 degrees about the centre makes the first slice start at twelve
            // o'clock.
            canvas.rotate(-90F, radius, radius);
            canvas.drawColor(Color.WHITE);
            RectF oval = new RectF(0.0F, 0.0F, diameter, diameter);

            for(int i = 0; i < values.size(); i++) {
                // Each value is cast to Double, so the list must hold Doubles. Zero slices are
                // skipped, and others are rounded to two decimals, e.g. 0.3333 gives 119.988,
                // which becomes 119.99 degrees.
                double sliceAngle = 360D * (Double)values.get(i);
                double degree;
                if(sliceAngle == 0.0D) {
                    continue;
                } else {
                    degree = Math.round(sliceAngle * 100D) / 100F;
                }
                canvas.drawArc(oval, angle, (float) degree, true, slicePaints[i]);
                angle += degree;
            }

            // The white disc has radius diameter/3, e.g. 40 for a 120 px chart, which leaves the
            // slices visible as a ring.
            canvas.drawCircle(radius, radius, diameter / 3, centerPaint);

            canvas.restore();
        }
        else
        {
            // Example: with a diameter of 120 the stroke is 20 wide on a circle of radius 50, so
            // the ring covers radii 40 to 60.
            drawEmptyRing(canvas, radius / 3F, radius, radius, 5F * radius / 6F);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.diameter = w;
    }

    public void setChartData(List values, List colorIds) {
        this.values = values;
        this.colorIds = colorIds;
        buildPaints();
        invalidate();
    }
}
