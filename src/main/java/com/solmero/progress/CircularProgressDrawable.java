/*
 * Indeterminate spinner drawn as one arc. Three ValueAnimators drive shared angle fields: a linear
 * 3 s loop supplies a base rotation, while the sweep and trail animators start each other in turn
 * as long as running is true, first growing the arc to 270 degrees, then shrinking it from its
 * tail to nothing. Listeners only recompute sweepStart and sweepLength and invalidate; draw just
 * paints that arc inside the bounds. Animation begins in the constructor.
 */
package com.solmero.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    private static final String TAG = "a";

    private final RectF arcBounds = new RectF();
    private Paint paint;
    private ValueAnimator rotateAnimator;
    private ValueAnimator sweepAnimator;
    private ValueAnimator trailAnimator;
    /**
     * Gates the sweep/trail hand-off, since each end listener restarts the other phase only while
     * this is true, and guards start and stop against repeated calls.
     */
    private volatile boolean running;
    /**
     * Arc geometry in degrees, written by updateArc and read by draw; baseRotation holds the
     * rotation animator's latest angle.
     */
    private float sweepLength;
    private float sweepStart;
    private float baseRotation;

    /**
     * Construct a circular indeterminate progress drawable.
     */
    public CircularProgressDrawable() {
        // Configure the paint brush
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);

        // Configure base rotation animator
        final Interpolator linearInterpolator = new LinearInterpolator();
        // One linear 0 to 360 turn every 3 s, repeated indefinitely, gives the steady base spin.
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(linearInterpolator);
        // Only records the angle; it reaches the arc on the next sweep or trail update, and those
        // are what invalidate.
        rotateAnimator.addUpdateListener(animation -> updateRotation(animation));

        // Configure sweep animation
        final Interpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
        sweepAnimator = ValueAnimator.ofFloat(0, 1);
        sweepAnimator.setInterpolator(fastOutSlowInInterpolator);
        sweepAnimator.setDuration(1000);
        sweepAnimator.addUpdateListener(animation -> updateSweep(animation));
        // After the growth phase, hand off to the trail phase unless stop() has cleared running.
        sweepAnimator.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (running) trailAnimator.start();
            }
        });

        // Configure trailing sweep animator
        trailAnimator = ValueAnimator.ofFloat(90, 360);
        trailAnimator.setInterpolator(fastOutSlowInInterpolator);
        trailAnimator.setDuration(500);
        trailAnimator.addUpdateListener(animation -> updateTrail(animation));
        // After the shrink phase, restart growth, closing the loop; one full cycle takes 1.5 s.
        trailAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (running) sweepAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Start the animations automatically
        start();
    }

    private void updateRotation(ValueAnimator animation) {
        baseRotation = (float) animation.getAnimatedValue();
    }

    private void updateSweep(ValueAnimator animation) {
        float sweep = (float) animation.getAnimatedValue();
        // Start moves 0 to 90 while end moves 0 to 360, so the arc grows to 270 degrees; e.g. an
        // interpolated 0.5 gives start 45, length 135.
        float startAngle = sweep * 90;
        float endAngle = sweep * 360;
        updateArc(startAngle, endAngle);
        invalidateSelf();
    }

    private void updateTrail(ValueAnimator animation) {
        float endAngle = (float) animation.getAnimatedValue();
        // Tail advances from 90 to 360 with the head fixed at 360, so length shrinks from 270 to
        // 0; at 360 the start equals the sweep phase's starting angle plus a full turn, so the
        // restart does not jump.
        updateArc(endAngle, 360);
        invalidateSelf();
    }

    @Override
    public final void setBounds(Rect bounds) {
        super.setBounds(bounds);
        // Keeps a float copy of the bounds for drawArc; both overloads update it, so either way of
        // setting bounds moves the arc.
        arcBounds.set(bounds);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        arcBounds.set(left, top, right, bottom);
    }

    private void updateArc(float startAngle, float endAngle) {
        // baseRotation is added only to the start, so it turns the whole arc while the length
        // depends only on the phase.
        this.sweepStart = baseRotation + startAngle;
        this.sweepLength = endAngle - startAngle;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawArc(arcBounds, sweepStart, sweepLength, false, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public final void setStrokeWidth(float strokeWidth) {
        // No invalidate here, so a new width or color shows on the next redraw.
        paint.setStrokeWidth(strokeWidth);
    }

    public final void setColor(int color) {
        paint.setColor(color);
    }

    public final void start() {
        // Ignores repeated calls so the animators are not restarted mid-cycle; only rotation and
        // sweep start here, and the trail follows from the sweep's end listener.
        if (running) return;
        running = true;
        rotateAnimator.start();
        sweepAnimator.start();
    }

    public final void stop() {
        if (!running) return;
        // running is cleared before end() so the end listeners that end() invokes do not start the
        // other phase again.
        running = false;
        rotateAnimator.end();
        sweepAnimator.end();
        trailAnimator.end();
    }

    public final boolean isRunning() {
        return running;
    }

    @Override
    public final int getOpacity() {
        // Only the stroke is painted, and the rest of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * No-op listener so a subclass overrides only the callbacks it needs, as the sweep listener
     * does with onAnimationEnd.
     */
    static class AnimatorAdapter implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {}

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }
}
