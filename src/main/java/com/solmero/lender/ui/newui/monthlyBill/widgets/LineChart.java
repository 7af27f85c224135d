/*
 * Plots a series of floats as a polyline with a filled dot on each value, inside a plain View.
 * setNodes stores the values, recomputes the cached point and segment arrays through layoutPoints,
 * and requests a redraw. onLayout recomputes the same arrays because positions depend on the
 * current width and height. onDraw only reads those cached arrays and flips the canvas so that y
 * grows upward. The line and the dots share one Paint.
 */
package com.solmero.lender.ui.newui.monthlyBill.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import solmero.com.R;

public class LineChart extends View {

    private float density;
    private float padding;
    private float radius;
    /**
     * Raw values; points holds interleaved x,y pairs, one pair per value, and lines holds four
     * floats for each segment between neighbouring points.
     */
    private float[] nodes;
    private float[] points;
    private float[] lines;
    private Paint paint;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        density = getContext().getResources().getDisplayMetrics().density;
        // With density 2 the dot radius is 6 px and padding is 2*3*6 = 36 px, which is kept free
        // above and below the plotted range.
        radius = 3 * this.density;
        padding = density * 3 * radius;

        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.product_linechart_fillcolor));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(density * 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards against drawing before setNodes has run, since points and lines are only filled
        // by layoutPoints.
        if (nodes == null || nodes.length == 0) {
            return;
        }

        // save and restore limit the flip to this drawing, so anything drawn on the canvas
        // afterwards is not mirrored.
        canvas.save();
        // Flip the y axis so that larger values are drawn higher.
        canvas.translate(0f, getHeight());
        canvas.scale(1.0f, -1.0f);
        canvas.drawLines(lines, paint);
        for (int i = 0; i < nodes.length; i++) {
            canvas.drawCircle(points[2 * i], points[2 * i + 1], radius, paint);
        }
        canvas.restore();
    }

    public void setNodes(float[] nodes) {
        this.nodes = nodes;
        layoutPoints();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes because x and y positions come from getWidth and getHeight, which are still
        // zero if setNodes ran before the first layout.
        layoutPoints();
    }

    private void layoutPoints() {
        if (null == nodes || nodes.length == 0) {
            return;
        }
        this.points = new float[2 * nodes.length];

        float width = getWidth();
        float height = getHeight() - padding * 2;

        float maxNode = getMaxNode();
        float minNode = getMinNode();

        // Maps the smallest value to padding and the largest to height minus padding in flipped
        // coordinates. For example, view height 172, padding 36 and values 2,4,6 give yR = 100/4 =
        // 25 and yL = 36-50 = -14, so y = 36, 86, 136. Equal values give yR 0 and a flat line at y
        // = padding.
        float yR = maxNode == minNode ? 0f : height / (maxNode - minNode);
        float yL = padding - yR * minNode;

        // Each value gets an equal slot and sits at its centre; width 300 with three values gives
        // x = 50, 150, 250.
        float xStep = width / nodes.length;
        float mid = xStep / 2;

        for (int i = 0; i < nodes.length; i++) {
            this.points[2 * i] = mid + i * xStep;
            this.points[2 * i + 1] = yR * nodes[i] + yL;
        }

        // Segment list for drawLines: every inner point ends one segment and starts the next.
        this.lines = new float[(nodes.length - 1) * 4];
        // A single value yields no segments, so only its dot is drawn.
        if (this.lines.length == 0) {
            return;
        }
        this.lines[0] = this.points[0];
        this.lines[1] = this.points[1];
        // Inner points are written twice, as the end of segment i-1 and as the start of segment i;
        // for three points the array holds p0, p1, p1, p2.
        for (int i = 1; i < nodes.length - 1; i++) {
            this.lines[4 * i - 2] = this.points[2 * i];
            this.lines[4 * i - 1] = this.points[2 * i + 1];

            this.lines[4 * i] = this.points[2 * i];
            this.lines[4 * i + 1] = this.points[2 * i + 1];
        }
        this.lines[lines.length - 2] = this.points[points.length - 2];
        this.lines[lines.length - 1] = this.points[points.length - 1];
    }

    private float getMaxNode() {
        // Starts from -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float,
        // which would ignore data that is all negative.
        float max = -Float.MAX_VALUE;
        for (float node : nodes) {
            max = Math.max(max, node);
        }
        return max;
    }

    private float getMinNode() {
        float min = Float.MAX_VALUE;
        for (float node : nodes) {
            min = Math.min(min, node);
        }
        return min;
    }
}
