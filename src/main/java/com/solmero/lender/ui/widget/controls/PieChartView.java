/*
 * Draws a ring with one stroked arc per non-zero slice, sized by its share of the total. Arcs run
 * counter-clockwise from three o'clock. A white rounded percentage is drawn on the ring for each
 * slice of at least 15 percent, and a gray percent sign is drawn at the center once the total is
 * positive. Paints are allocated on every draw.
 */
package com.solmero.lender.ui.widget.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PieSliceData;

@SuppressLint("DrawAllocation")
public class PieChartView extends View {
    /**
     * Starts empty, so the total is 0 and nothing is drawn.
     */
    private PieSliceData[] slices = new PieSliceData[0];
    private float radius;
    private float strokeWidth;
    private float textSize;

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();
        rectF.set(
                (getWidth() / 2 - radius),
                (getHeight() / 2 - radius),
                (getWidth() / 2 + radius),
                (getHeight() / 2 + radius)
        );
        // When every value is zero, each slice is skipped at the zero check, so the division below
        // never runs with a zero total.
        int total = 0;
        for (PieSliceData slice : slices) {
            total += slice.getValue();
        }
        float offset = 0;
        for (PieSliceData slice : slices) {
            if (slice.getValue() == 0) continue;
            Paint paint = new Paint();
            paint.setColor(slice.getColor());
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStyle(Paint.Style.STROKE);
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize);
            // Each value's share of the total. For example, values 30 and 10 give 0.75 and 0.25,
            // labeled 75 and 25.
            float value = (float) slice.getValue() * 1.0f / total;
            int percentage = Math.round(value * 100);
            float centX = Math.cos(2 * Math.PI * (value / 2 + offset)) > 0 ?
                    -textSize / 2 : -textSize * 1.0f / 2;
            float centY = Math.sin(2 * Math.PI * (value / 2 + offset)) > 0 ?
                    textSize / 2 : (textSize / 2);
            // Unit vector toward the middle of the slice. For the 0.75 slice, the midpoint 0.375
            // of a turn is 135 degrees, so the label sits up and to the left of center. The y part
            // is subtracted below because screen y grows downward.
            float centOffsetX = (float) Math.cos(2 * Math.PI * (value / 2 + offset)) ;
            float centOffsetY = (float) Math.sin(2 * Math.PI * (value / 2 + offset));
            // Negative angles run counter-clockwise on a Canvas. For example, the 0.75 slice
            // sweeps from 0 to -270, and the next slice sweeps from -270 by a further -90.
            canvas.drawArc(rectF, 0 - 360 * offset, -360 * value, false, paint);
            if (percentage >= 15) {
                canvas.drawText(percentage + "",
                        (getWidth() / 2 + radius * centOffsetX) + centX,
                        getHeight() / 2 - radius * centOffsetY + centY,
                        textPaint);
            }
            offset += value;
        }
        // Drawn at four thirds of the label size, and moved left and down by two thirds of the
        // label size so it sits near the center.
        Paint textPaint1 = new Paint();
        textPaint1.setColor(Color.GRAY);
        textPaint1.setTextSize(textSize * 4.0f / 3.0f);
        if(total > 0) {
            canvas.drawText("%", getWidth() / 2 - textSize * 2.0f / 3.0f,
                    getHeight() / 2 + textSize * 2.0f / 3.0f,
                    textPaint1);
        }
    }
}
