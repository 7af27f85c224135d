/*
 * Turns a bitmap into a round image for Glide. It center-crops the source to a square of its
 * shorter side and paints that square through a bitmap shader into a circle on a pooled or new
 * ARGB_8888 bitmap. It then strokes an optional ring on top. The output is that square's size
 * whatever outWidth and outHeight ask for, and getId keys Glide's cache by border width and
 * colour.
 */
package com.solmero.android.uikit.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an image to a circle and rings it with a border of the given width and colour.
 */
public final class BorderTransformation extends BitmapTransformation {
    private final int borderWidth;
    private final int borderColor;

    /** A round crop without a border. */
    public BorderTransformation(Context context) {
        // A width of 0 skips the ring and lets the image circle fill the whole square.
        this(context, 0, 0);
    }

    public BorderTransformation(Context context, int borderWidth, int borderColor) {
        super(context);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Centers the crop: a 400x300 source gives size 300, x 50, y 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Image and ring share the radius radius - borderWidth/2, so the stroke, centred on that
        // line, ends at the square's edge: size 200 with border 4 gives radius 98 and a ring from
        // 96 to 100.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        // createBitmap may hand back the source itself when the crop is the whole bitmap; that one
        // belongs to Glide and is not recycled here.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return "BorderTransformation(" + borderWidth + "," + borderColor + ")";
    }
}
