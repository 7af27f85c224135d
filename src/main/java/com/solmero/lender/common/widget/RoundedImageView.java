/*
 * NetImageView subclass that draws its image clipped to a rounded rectangle, then strokes a border
 * along the same outline. Border width and corner radius come from XML or the setters, where -1
 * means unset. onDraw derives unset sizes from the view's current dimensions on every draw, so
 * they follow resizing.
 */
package com.solmero.lender.common.widget;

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
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import solmero.com.R;

/**
 * 圆角图片
 */
public class RoundedImageView extends NetImageView {

    private Context context;
    private int borderColor;
    /**
     * -1 means unset; onDraw then uses 2% of width plus height.
     */
    private int borderWidth = -1;
    /**
     * -1 means unset; onDraw then uses twice the border width.
     */
    private int roundWidth = -1;

    private Paint borderPaint;
    private Path roundPath;
    private RectF roundRect;

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public RoundedImageView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    /**
     * 初始化属性
     */
    @SuppressLint("NewApi") private void initAttributes(AttributeSet attrs) {
        // Canvas.clipPath is unsupported on hardware-accelerated canvases below API 18, so the
        // view draws into a software layer; setLayerType itself needs API 11.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // 使用软件层绘制
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        borderColor = Color.WHITE;// 默认边缘颜色为白色
        if (attrs != null) {
            TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable._RoundedImageView);
            if (typeArray != null) {
                // Attributes are read by index: 0 is the color, 1 the border width and 2 the
                // corner radius, falling back to white or -1.
                borderColor = typeArray.getColor(0, Color.WHITE);
                borderWidth = typeArray.getDimensionPixelSize(1, -1);
                roundWidth = typeArray.getDimensionPixelSize(2, -1);
                typeArray.recycle();
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        // SRC mode makes border pixels replace what lies beneath them instead of blending with it.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        borderPaint.setXfermode(mode);

        roundRect = new RectF();
        roundPath = new Path();
    }

    protected void onDraw(Canvas canvas) {
        float borderSpaceW = borderWidth;
        float round = roundWidth;

        // A 100 by 60 view with no width set gets a 3.2 px border ((100 + 60) * 0.02) and, with no
        // radius set, a 6.4 px radius.
        if (borderSpaceW < 0) {
            borderSpaceW = (this.getWidth() + this.getHeight()) * .02f;// 默认为宽高之和的2%
        }
        if (round < 0) {
            round = borderSpaceW * 2;
        }
        // A radius of 0, or a zero-sized view under the defaults, skips the clipping and the
        // border.
        if (round <= 0) {
            super.onDraw(canvas);
        } else {
            borderPaint.setStrokeWidth(borderSpaceW);

            roundPath.reset();
            // Insetting by half the stroke keeps the centered stroke inside the view; the 100 by
            // 60 case gives 1.6, 1.6, 98.4, 58.4.
            roundRect.set(
                    0 + borderSpaceW / 2,
                    0 + borderSpaceW / 2,
                    this.getWidth() - 1 * borderSpaceW / 2,
                    this.getHeight() - 1 * borderSpaceW / 2);

            roundPath.addRoundRect(roundRect, round, round, Path.Direction.CCW);
            // save and restore limit the clip to the image draw, so the border drawn next is not
            // clipped.
            canvas.save();
            canvas.clipPath(roundPath);
            super.onDraw(canvas);
            canvas.restore();

            canvas.drawRoundRect(roundRect, round, round, borderPaint);
        }
    }

    /**
     * The paint's color is set here because onDraw never rereads borderColor; width is applied in
     * onDraw, so setBorderWidth needs only invalidate.
     */
    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

}
