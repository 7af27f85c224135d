/*
 * Draws one two-circle ripple: RippleAnimator calls onFrame with four animated values per frame,
 * which are stored before a redraw is requested, and draw paints both circles from them around the
 * centre of the current bounds. Configs and animator must be set before the first draw, and
 * listener before the animation ends, since onEnd forwards to it.
 */
package com.solmero.android.drprotection.widget.lockPatternView.ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

public final class LipperDrawable extends Drawable implements RippleAnimator.AnimationListener {

    public interface LipperListener {
        void onLipperEnd();
    }

    final String             tag              = "LipperDrawable";
    private Paint            paint            = new Paint();

    private long             lastInvalidateTime;

    public float             originX, originY;

    RippleConfig             activeConfig, backgroundConfig;
    RippleAnimator           animator;

    LipperListener           listener;

    private float            activeAlpha, activeRadius, backgroundAlpha, backgroundRadius;

    @Override
    public final void invalidateSelf() {
        long now = System.currentTimeMillis();
        // Drops any request within 20 ms of the last one passed on, capping redraws at about 50
        // per second; a dropped frame's values still sit in the fields and are drawn on the next
        // redraw.
        if ((now - lastInvalidateTime) >= 20) {
            lastInvalidateTime = now;
            super.invalidateSelf();
        }
    }

    @Override
    public final void onFrame(float activeAlpha, float activeRadius, float backgroundAlpha, float backgroundRadius) {
        this.activeAlpha      = activeAlpha;
        this.activeRadius     = activeRadius;
        this.backgroundAlpha  = backgroundAlpha;
        this.backgroundRadius = backgroundRadius;
        invalidateSelf();
    }

    @Override
    public final void onEnd() {
        listener.onLipperEnd();
    }

    @Override
    public final void draw(Canvas canvas) {
        // active ripple
        Rect bounds = getBounds();
        int cx = bounds.centerX();
        int cy = bounds.centerY();

        // Radius fractions scale half the longer side: for 80x60 bounds and activeRadius 0.2 the
        // circle is 80*0.2/2 = 8 px, and at 1.0 it is 40 px.
        int l = bounds.width()>bounds.height()?bounds.width():bounds.height();
        paint.setColor(activeConfig.params.color);
        // The alpha fraction becomes 0-255 by truncation, so 0.2 gives 51.
        paint.setAlpha((int) (activeAlpha * 255));
        canvas.drawCircle(cx, cy, l * activeRadius / 2, paint);

        // background ripple
        Rect bounds1 = getBounds();
        int cx1 = bounds1.centerX();
        int cy1 = bounds1.centerY();
        int l1 = bounds1.width()>bounds1.height()?bounds1.width():bounds1.height();

        // Drawn after the active circle, so it is blended over it where they overlap; an endRadius
        // of 1.2 lets it reach past the bounds.
        paint.setColor(backgroundConfig.params.color);
        paint.setAlpha((int) (backgroundAlpha * 255));
        canvas.drawCircle(cx1, cy1, l1 * backgroundRadius / 2, paint);
    }

    @Override
    public final void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
