/*
 * Draws the image through a rounded-rectangle clip, then strokes a border along the same outline.
 * Negative sizes mean automatic: a border of 2% of width plus height and a corner radius twice the
 * border, so a 100 by 100 view gets a 4 px border and 8 px corners.
 */
package com.solmero.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带圆角的ImageView
 */
public class RoundedImageView extends NetImageView {

    private Paint borderPaint;

    //边框宽度
    private int borderWidth = -1;
    //边框颜色
    private int borderColor;
    //圆角大小
    private int roundWidth = -1;

    private RectF roundRect;
    private Path clipPath;

    /**
     * Kept for initAttributes to read styled attributes; each constructor assigns it before that
     * call.
     */
    private Context context;

    public RoundedImageView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    @SuppressLint("NewApi")
    private void initAttributes(AttributeSet attrs) {
        // Canvas.clipPath with an arbitrary path is not supported under hardware acceleration on
        // older Android releases, so this view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        borderColor = Color.WHITE;
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            if (null != typedArray) {
                borderColor = typedArray.getColor(
                    R.styleable.RoundedImageView_riv_borderColor, Color.WHITE);
                borderWidth = typedArray.getDimensionPixelSize(
                    R.styleable.RoundedImageView_riv_borderWidth, -1);
                roundWidth = typedArray.getDimensionPixelSize(
                    R.styleable.RoundedImageView_riv_roundWidth, -1);

                typedArray.recycle();
            }
        }

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        // SRC mode makes the stroke replace the pixels beneath it rather than blend with them.
        PorterDuffXfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        borderPaint.setXfermode(mXfermode);

        roundRect = new RectF();
        clipPath = new Path();
    }

    /**
     * Applied to the paint at draw time; -1 brings back the automatic width.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float borderWidth = this.borderWidth;
        float roundPx = this.roundWidth;
        if (borderWidth < 0) {
            borderWidth = (getWidth() + getHeight()) * 0.02f;
        }
        if (roundPx < 0) {
            roundPx = borderWidth * 2f;
        }
        // A radius of 0, given directly or derived from a zero border, skips both the clip and the
        // border.
        if (roundPx <= 0f) {
            super.onDraw(canvas);
            return;
        }
        borderPaint.setStrokeWidth(borderWidth);

        // The outline is inset by half the stroke so the border, centred on it, stays inside the
        // view.
        float borderHalfWidth = borderWidth / 2;
        roundRect.set(borderHalfWidth + 0f, borderHalfWidth + 0f, getWidth() - borderHalfWidth, getHeight() - borderHalfWidth);

        clipPath.reset();
        clipPath.addRoundRect(roundRect, roundPx, roundPx, Path.Direction.CCW);

        // Saving and restoring limits the clip to the image; the border is drawn after restore so
        // its outer half is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (borderWidth > 0f) {
            canvas.drawRoundRect(roundRect, roundPx, roundPx, borderPaint);
        }
    }
}
