/*
 * Draws placeholder bars with a moving shine. draw first paints each bar faintly as a background
 * pass. Then, in an offscreen layer, it paints the bars again clipped to a window starting at
 * offsetX, and masks them with the shimmer_cover bitmap in DST_IN mode. The animator and offsetX
 * are driven from outside by IndicatorItemViewHolder and ShimmerUpdateListener, and onBoundsChange
 * sets the offset range.
 */
package com.solmero.lender.uibinder.ext;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.solmero.lender.uibinder.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ShimmerDrawable extends Drawable {
    /**
     * Alpha for the background pass only, in 0..255; 100 is about 39% opacity.
     */
    private int alpha = 100;
    /**
     * Length of one animation cycle in ms, read by IndicatorItemViewHolder to size the animator.
     */
    long duration = 2000;
    /**
     * Extra ms per cycle beyond the sweep, which stretches the animated range to 1 +
     * delay/duration.
     */
    long delay = 500;

    private List<Bar> bars;
    private Paint barPaint;

    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    private int paddingTop;
    private int barSpacing;

    private Paint maskPaint;
    /**
     * Horizontal shift in pixels of the shine window, written by ShimmerUpdateListener on each
     * frame.
     */
    int offsetX = 0;

    private Matrix shaderMatrix;

    private Context context;
    private Rect clipRect;

    /**
     * offsetX runs from -barWidth (window fully left of the bars) to barWidth (fully right).
     */
    int minOffset;
    int maxOffset;
    /**
     * Created and started by the holder; stop only cancels it.
     */
    ValueAnimator animator;

    public ShimmerDrawable(Context context) {
        bars = new ArrayList<>();
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderMatrix = new Matrix();
        clipRect = new Rect();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 40dp on the left and right, 20dp on the top and bottom; at density 2 these are 80 and 40
        // pixels.
        paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        paddingRight = paddingLeft;
        paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        paddingTop = paddingBottom;

        barSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        // DST_IN keeps layer pixels only where the bitmap drawn with this paint is opaque, scaled
        // by the bitmap's alpha.
        maskPaint.setXfermode(xfermode);

        this.context = context;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();

        // Negative when the bounds are narrower than both side paddings; the clip is then empty
        // and no bars show.
        int barWidth = bounds.width() - paddingLeft - paddingRight;

        /*** 画背景色层 ***/
        int outer = canvas.save();
        // Bars that do not fit are cut at the bottom padding.
        canvas.clipRect(paddingLeft, paddingTop, paddingLeft + barWidth, bounds.height() - paddingBottom);
        canvas.translate(paddingLeft, paddingTop);
        // The inner save lets the bar loop move down and then reset to the top for the mask pass.
        canvas.save();
        for (Bar bar : bars) {
            barPaint.setColor(bar.color);
            barPaint.setAlpha(alpha);
            // Width is the bar's fraction of barWidth, e.g. 0.7 of 200 px is 140 px.
            canvas.drawRect(0, 0, (int) (barWidth * bar.fraction), bar.height, barPaint);
            // The next bar starts below this one plus barSpacing, e.g. 15dp of bar and 20dp of
            // gap.
            canvas.translate(0, bar.height + barSpacing);
        }
        canvas.restore();

        // Used only to scale the cover bitmap to the padded height.
        int barHeight = bounds.height() - paddingTop - paddingBottom;

        /*** 画遮罩层 ***/
        int saved = canvas.saveLayer(0, 0, bounds.width(), bounds.height(), null, Canvas.ALL_SAVE_FLAG);
        // Coordinates are still relative to the padded origin from the earlier translate. The
        // window is barWidth wide, so offsetX -barWidth shows nothing and 0 covers the bars
        // exactly.
        clipRect.set(offsetX, 0, barWidth + offsetX, bounds.height() - paddingBottom);
        canvas.clipRect(clipRect);
        canvas.save();
        for (Bar bar : bars) {
            barPaint.setColor(bar.color);
            // setColor also resets alpha to the color's own, so these bars are not faded like the
            // background pass.
            canvas.drawRect(0, 0, (int) (barWidth * bar.fraction), bar.height, barPaint);
            canvas.translate(0, bar.height + barSpacing);
        }
        canvas.restore();

        // A static weak reference shares one decoded bitmap across instances; it is decoded again
        // only after being collected.
        if (cachedBitmap == null || cachedBitmap.get() == null)
            cachedBitmap = new WeakReference<>(BitmapFactory.decodeResource(context.getResources(), R.drawable.shimmer_cover));
        Bitmap bitmap = cachedBitmap.get();
        if (bitmap != null) {
            /*** 画动画层 ***/
            shaderMatrix.reset();
            shaderMatrix.setTranslate(offsetX, 0);
            // Pre-scaling stretches the bitmap to barWidth by barHeight before the translate, so
            // it moves together with the clip window.
            shaderMatrix.preScale((barWidth * 1.0f) / bitmap.getWidth(), (barHeight * 1.0f) / bitmap.getHeight());
            // If decoding gives no bitmap, the layer keeps the unmasked bars inside the window.
            canvas.drawBitmap(bitmap, shaderMatrix, maskPaint);
        }

        // Restoring the layer composites the masked bars over the background pass; the outer
        // restore then undoes the clip and translate.
        canvas.restoreToCount(saved);
        canvas.restoreToCount(outer);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Affects only the background pass, as explained at the field.
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because the bars are partly transparent and the padding is
        // empty.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Height in pixels, fraction of the padded width, and ARGB color.
     */
    public final class Bar {
        int height;
        float fraction;
        int color;

        public Bar(int height, float fraction, int color) {
            this.height = height;
            this.fraction = fraction;
            this.color = color;
        }
    }

    public final void addBar(Bar bar) {
        bars.add(bar);
        // Redraw is needed because intrinsic height depends on the bars.
        invalidateSelf();
    }


    private static WeakReference<Bitmap> cachedBitmap;

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int barWidth = bounds.width() - paddingLeft - paddingRight;
        // For example, 300 px bounds with 80 px side padding give barWidth 140 and offsets
        // -140..140.
        minOffset = -barWidth;
        maxOffset = barWidth;
    }

    public final void stop() {
        // Does nothing before an animator has been created.
        if (animator != null)
            animator.cancel();
    }

    @Override
    public final boolean getPadding(Rect padding) {
        padding.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Returns true whenever any side has nonzero padding.
        return paddingLeft != 0 || paddingTop != 0 || paddingRight != 0 || paddingBottom != 0;
    }

    @Override
    public final int getIntrinsicWidth() {
        // Only padding is reported, so the bars stretch with whatever width they are given.
        return paddingLeft + paddingRight;
    }

    @Override
    public final int getIntrinsicHeight() {
        // Two 15dp bars give 20 + 15 + 20 + 15 + 20 = 90dp.
        int intrinsicHeight = paddingTop + paddingBottom;
        for (Bar bar : bars) {
            intrinsicHeight += bar.height;
        }
        if (bars.size() > 0)
            intrinsicHeight += (bars.size() - 1) * barSpacing;
        return intrinsicHeight;
    }


    private static final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
}
