/*
 * Draws a bitmap scaled to the view's width, showing only its top part, cropped to the view's
 * aspect ratio.
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 模糊背景图像显示
 */
public class BlurBgImageView extends View {
    private Bitmap image;
    private Rect srcRect = new Rect();

    private Paint paint = new Paint();

    public BlurBgImageView(Context context) {
        super(context);
    }

    public BlurBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurBgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(Bitmap image) {
        // A null or recycled bitmap is ignored and the previous image stays.
        if (image == null || image.isRecycled()) return;
        this.image = image;
        srcRect = new Rect(0, 0, image.getWidth(), image.getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            super.onDraw(canvas);
            return;
        }
        final Rect destRect = canvas.getClipBounds();
        // Reduces to image width times clip bottom over clip right, which is the source height
        // matching the clip's aspect ratio; long math keeps the product from overflowing int.
        // Example: a 1080x1920 image in a 540x300 clip gives 600, so source rows 0 to 600 fill the
        // view.
        final int wantHeight = (int) ((long) this.image.getHeight() * this.image.getWidth() * destRect.bottom / destRect.right / this.image.getHeight());
        srcRect.set(0, 0, this.image.getWidth(), wantHeight);
        canvas.drawBitmap(this.image, srcRect, destRect, paint);
        super.onDraw(canvas);
    }
}
