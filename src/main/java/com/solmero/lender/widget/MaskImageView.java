/*
 * ImageView that tints part of its bitmap: maskRect, running from its top down to the view's
 * bottom, is filled with maskColor using SRC_IN inside an offscreen layer, so only pixels where
 * the bitmap is drawn get colored. setMaskHeight animates that top edge over 300 ms.
 * setImageDrawable has to run before setMaskHeight, onSizeChanged or onDraw, because it creates
 * the rectangles and the bitmap they use.
 */
package com.solmero.lender.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskImageView extends ImageView {
    private Bitmap sourceBitmap;
    private Paint maskPaint = new Paint();
    private Xfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private Rect maskRect;
    private Rect drawRect;

    private int maskColor = Color.RED;

    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaskHeight(int maskHeight) {
        maskRect.left = 0;
        maskRect.right = getWidth();
        maskRect.bottom = getHeight();

        // The animated value is the mask's top y: in a 200 px view, setMaskHeight(50) colors rows
        // 50 to 200, and 0 covers the whole image.
        final ValueAnimator animator = ValueAnimator.ofInt(maskRect.top, maskHeight);
        animator.setDuration(300);
        animator.addUpdateListener(this::onMaskAnimationUpdate);
        animator.start();
    }

    private void onMaskAnimationUpdate(ValueAnimator valueAnimator) {
        int newHeight = (int) valueAnimator.getAnimatedValue();
        maskRect.top = newHeight;
        postInvalidate();
    }

    public void setMaskColor(int color) {
        maskColor = color;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setScaleType(ImageView.ScaleType.FIT_XY);
        // The drawable is cast to BitmapDrawable, and the mask starts empty, with its top at the
        // bottom.
        sourceBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        drawRect = new Rect(0, 0, getWidth(), getHeight());
        if (maskRect == null) {
            maskRect = new Rect(0, getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize empties the mask again.
        maskRect.top = h;
        drawRect.set(0, 0, w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // ImageView's own drawing is skipped: the bitmap is drawn stretched to the view into a
        // separate layer, so SRC_IN blends only with it.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(sourceBitmap, null, drawRect, maskPaint);

        maskPaint.setXfermode(xferMode);
        maskPaint.setColor(maskColor);
        canvas.drawRect(maskRect, maskPaint);
        // Reset so the next bitmap draw with this paint is plain.
        maskPaint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }
}
