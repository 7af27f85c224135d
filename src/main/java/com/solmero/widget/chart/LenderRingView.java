/*
 * Draws a ring chart in which each segment with a positive value becomes an arc whose sweep is its
 * share of 360 degrees, rounded to whole degrees. Arcs start at the top and run clockwise one
 * after another. They are stroked with width thickness on an oval inset by half the thickness, so
 * the stroke stays inside the padded bounds. The desired size on each axis is thickness plus twice
 * radius, plus padding. A skin refresh reapplies each segment's color and then invalidates the
 * view.
 */
package com.solmero.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.solmero.skin.ColorResourceSkin;
import com.solmero.skin.ColorResourceView;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatView;

public class LenderRingView extends SkinCompatView {
    private float            thickness;
    private float            radius;

    private List<RingSegment> segments = new ArrayList<>();

    private Path             path;
    private Paint            paint;

    private RectF            rect;

    public LenderRingView(Context context) {
        this(context, null);
    }

    public LenderRingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.lenderRingViewStyle);
    }

    public LenderRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        path = new Path();
        // The paint must exist before setThickness below, which sets its stroke width.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();

        DisplayMetrics res = context.getResources().getDisplayMetrics();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LenderRingView, defStyle,
                0);

        // Defaults are 50dp thickness and 100dp radius, which asks for a 250dp square before
        // padding.
        thickness = a.getDimension(R.styleable.LenderRingView_android_thickness,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, res));
        setThickness(thickness);

        radius = a.getDimension(R.styleable.LenderRingView_android_radius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, res));
        // This base color is overwritten by each segment's color in onDraw.
        paint.setColor(a.getColor(R.styleable.LenderRingView_android_color, Color.BLACK));
        paint.setStyle(Paint.Style.STROKE);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Thickness is truncated to an int before twice the radius is added; e.g. thickness 50.7px
        // and radius 100px give 250.
        int desiredWidth = (int) ((int) (thickness + 0) + 2 * radius);
        int desiredHeight = (int) ((int) (thickness + 0) + 2 * radius);

        desiredWidth = desiredWidth + getPaddingLeft() + getPaddingRight();
        desiredHeight = desiredHeight + getPaddingTop() + getPaddingBottom();

        int measuredWidth = resolveSize(desiredWidth, widthMeasureSpec);
        int measuredHeight = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int total = 0;
        for (RingSegment segment : segments) {
            total = total + segment.value;
        }

        final int w = getWidth();
        final int h = getHeight();
        // A stroke is centered on its path, so insetting by half its width keeps the outer edge on
        // the padded bounds.
        final float delta = thickness / 2;
        path.reset();

        rect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        // start drawing at the top of the ring
        canvas.save();
        // Rotating by -90 degrees about the center moves angle 0 from the right-hand side to the
        // top; drawArc angles grow clockwise.
        canvas.rotate(-90, rect.centerX(), rect.centerY());
        rect.inset(delta, delta);

        float currentAngel = 0;
        float sweepAngle = 0;
        for (RingSegment segment : segments) {
            if (segment.value > 0) {
                // Each sweep is rounded on its own: values 1 and 2 give 120 and 240 degrees, while
                // seven equal values give 51 each, 357 in total.
                sweepAngle = Math.round(360f * segment.value / total);

                paint.setColor(segment.color);
                canvas.drawArc(rect, currentAngel, sweepAngle, false, paint);

                // Each arc starts where the previous positive segment ended.
                currentAngel = currentAngel + sweepAngle;
            }
        }
        // Undoes the rotation so later drawing on this canvas is not affected.
        canvas.restore();
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
        // The stroke width and the measured size both depend on thickness, so it is updated on the
        // paint and layout is requested.
        paint.setStrokeWidth(thickness);
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    @Override
    public final void applySkin() {
        super.applySkin();
        for (RingSegment segment : segments) {
            segment.applySkin();
        }
    }

    /**
     * Holds one arc's value and color; owner must be set before isSkinEnabled or applySkin is
     * called, because both dereference it.
     */
    protected final class RingSegment implements 
            ColorResourceView,
            SkinCompatSupportable {
        LenderRingView owner;
        int value;
        int color;

        @Override
        public final boolean isSkinEnabled() {
            return owner.skinable.enabled;
        }

        @Override
        public final void setColor(int color) {
            // Only the field is stored; the redraw comes from applySkin.
            this.color = color;
        }
        
        private ColorResourceSkin skinHelper;
        @Override
        public final void applySkin() {
            if (skinHelper != null) {
                skinHelper.apply();
            }
            // The owner is invalidated even without a skinHelper, so a pending color change is
            // drawn after every skin pass.
            owner.invalidate();
        }
        
        @Override
        public final Context getContext() {
            return owner.getContext();
        }
    }

}
