/*
 * Draws a stacked bar chart in which every segment with a positive value gets a rectangle sized by
 * its share of the sum of all values. The rectangles sit side by side when orientation is 1 and
 * are stacked top to bottom otherwise. They are painted into an offscreen bitmap, which
 * onSizeChanged creates at the view's full size. onDraw then fills one rounded rectangle with
 * clipPaint, whose BitmapShader samples that bitmap, so the whole bar shows rounded corners of
 * radius. Nothing is drawn until a non-zero size has been set. applySkin passes skin changes on to
 * every segment.
 */
package com.solmero.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.solmero.skin.ColorResourceSkin;
import com.solmero.skin.ColorResourceView;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatView;

public class LenderBarView extends SkinCompatView implements SkinCompatSupportable {

    private List<BarSegment> bars = new ArrayList<>();
    private float            radius;
    /**
     * Value 1 lays segments out horizontally, as read in onMeasure and onDraw; any other value
     * stacks them vertically.
     */
    private int              orientation;

    private RectF            rect = new RectF();

    private Paint            barPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint            clipPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Offscreen surface and the canvas bound to it, replaced on every size change; clipPaint's
     * shader reads from this bitmap.
     */
    private Bitmap           bitmap;
    private Canvas           canvas;

    public LenderBarView(Context context) {
        this(context, null);
    }

    public LenderBarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.lenderBarViewStyle);
    }

    public LenderBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LenderBarView, defStyle, 0);
        // Defaults to 1, the horizontal layout, when the attribute is absent.
        orientation = a.getInt(R.styleable.LenderBarView_android_orientation, 1);
        radius = a.getDimension(R.styleable.LenderBarView_android_radius,0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each segment asks for 10dp along the main axis and 10dp across it; e.g. 3 segments laid
        // out horizontally at density 2.0 want 60px by 20px before padding.
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getContext().getResources().getDisplayMetrics());
        final int height = width;
        int size = 0;
        for (BarSegment segment : bars) {
            size += width;
        }
        int desiredWidth = (orientation == 1) ? size : width;
        int desiredHeight = (orientation == 1) ? height : size;
        desiredWidth = desiredWidth + getPaddingLeft() + getPaddingRight();
        desiredHeight = desiredHeight + getPaddingTop() + getPaddingBottom();
        
        // resolveSize keeps the desired size under UNSPECIFIED, caps it under AT_MOST and uses the
        // spec size under EXACTLY.
        int measuredWidth = resolveSize(desiredWidth, widthMeasureSpec);
        int measuredHeight = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Only a redraw is needed, because the measured size does not depend on radius.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Switching orientation swaps the desired width and height, so layout must run again as well
     * as drawing.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap is null before the first size change and after a change to a zero or negative
        // size.
        if (bitmap == null) {
            return;
        }

        final int w = getWidth();
        final int h = getHeight();

        final int left = getPaddingLeft();
        final int right = w - getPaddingRight();
        final int top = getPaddingTop();
        final int bottom = h - getPaddingBottom();

        int total = 0;
        int size = 0;
        for (BarSegment segment : bars) {
            // Sums every value, but only positive values are drawn below.
            total = total + segment.value;
        }
        size = bars.size();
        // segments are drawn one after another into the offscreen bitmap
        int offset = 0;
        for (int i = 0; i < size; i++) {
            BarSegment segment = bars.get(i);
            if (segment.value > 0) {
                float x1, y1, x2, y2;
                float s;
                if (orientation != 1) {
                    // Share of the padded content height; e.g. value 2 of total 4 over 200px gives
                    // s = 100.
                    s = 1f * segment.value / total * (bottom - top);
                    y1 = top + offset;
                    // The running offset is truncated to whole pixels after each segment; with 3
                    // equal values over 100px each s is 33.33, so segments start at 0, 33 and 66
                    // and the last ends at 99.33.
                    offset = (int) (offset + s);
                    x1 = left;
                    x2 = right;
                    y2 = y1 + s;
                } else {
                    s = 1f * segment.value / total * (right - left);
                    x1 = left + offset;
                    offset = (int) (offset + s);
                    y2 = bottom;
                    y1 = top;
                    x2 = x1 + s;
                }
                barPaint.setColor(segment.color);
                // Drawn into the offscreen canvas field, not the canvas passed to onDraw; only the
                // rounded rectangle below reaches the screen.
                this.canvas.drawRect(x1, y1, x2, y2, barPaint);
            }
        }

        int l = left;
        int t = top;
        int r = right;
        int b = bottom;

        // the bitmap is shown through the shader of clipPaint with rounded corners
        rect.set(l, t, r, b);
        // Because the bitmap matches the view's size, the CLAMP shader maps each bitmap pixel to
        // the same view pixel; a radius of 0 gives square corners.
        canvas.drawRoundRect(rect, radius, radius, clipPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old bitmap is recycled and cleared first, so onDraw skips drawing if the new size
        // turns out to be zero.
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
        if (w <= 0 || h <= 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        // The shader is bound to one bitmap instance, so it has to be rebuilt whenever the bitmap
        // is replaced.
        clipPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public final void applySkin() {
        // The view's own skin is applied before the segments re-resolve their colors.
        super.applySkin();
        for (BarSegment segment : bars) {
            segment.applySkin();
        }
    }

    /**
     * Holds the value and color of one bar; owner must be set before isSkinEnabled or setColor is
     * called, because both dereference it.
     */
    protected final class BarSegment implements 
            ColorResourceView,
            SkinCompatSupportable {
        LenderBarView owner;
        int value;
        int color;

        @Override
        public final boolean isSkinEnabled() {
            return owner.skinable.enabled;
        }

        @Override
        public final void setColor(int color) {
            this.color = color;
            // Invalidating the owner makes the next onDraw pick up the new color.
            owner.invalidate();
        }
        
        private ColorResourceSkin skinHelper;
        @Override
        public final void applySkin() {
            // Without a skinHelper, applying a skin leaves the segment unchanged.
            if (skinHelper != null) {
                skinHelper.apply();
            }
        }
        
        @Override
        public final Context getContext() {
            return owner.getContext();
        }
    }
}
