/*
 * Draws an endless progress arc that rotates while it grows and shrinks. A 3 s linear animator
 * turns a base angle through 360 degrees forever. A 1 s grow animator and a 0.5 s shrink animator
 * take turns, each starting the other when it ends while running is set. Their listeners compute
 * startAngle and sweepAngle from the current base angle and invalidate, and draw() strokes that
 * arc inside the stored bounds. Animation begins in the constructor.
 */
package com.solmero.android.loading.spinner;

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
import android.view.animation.LinearInterpolator;

public final class SpinnerDrawable extends Drawable implements Animatable {
    private final RectF arcBounds = new RectF();
    private final static String TAG = "a";
    private Paint paint = new Paint();
    /**
     * The end listeners check this flag to decide whether to chain the next phase; volatile makes
     * a stop() on another thread visible to them.
     */
    private volatile boolean running;

    /**
     * Base rotation in degrees, 0 to 360. The rotation listener only stores it and does not
     * invalidate, so the new angle shows on the next grow or shrink frame.
     */
    private float angle;
    private float startAngle;
    private float sweepAngle;

    private ValueAnimator rotationAnimator;
    private ValueAnimator growAnimator;
    private ValueAnimator shrinkAnimator;

    public SpinnerDrawable() {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotationAnimator = ValueAnimator.ofFloat(0, 360);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(linearInterpolator);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
            }
        });

        final FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
        growAnimator = ValueAnimator.ofFloat(0, 1);
        growAnimator.setInterpolator(fastOutSlowInInterpolator);
        growAnimator.setDuration(1000);
        growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                // With progress p, the arc start runs 90p degrees ahead of angle and the sweep is
                // 270p. At p = 0.5 that is start angle+45 with sweep 135; at p = 1 it is start
                // angle+90 with sweep 270.
                startAngle = angle + 90 * progress;
                sweepAngle = 360 * progress - 90 * progress;
                invalidateSelf();
            }
        });
        growAnimator.addListener(new NoOpAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (running) {
                    shrinkAnimator.start();
                }
            }
        });

        // Starts at 90 so its first frame matches the last grow frame (start angle+90, sweep 270).
        shrinkAnimator = ValueAnimator.ofFloat(90, 360);
        shrinkAnimator.setInterpolator(fastOutSlowInInterpolator);
        shrinkAnimator.setDuration(500);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                // With value v, start is angle+v and sweep is 360-v, so v = 225 gives sweep 135.
                // At v = 360 the sweep is 0 and the start is back at angle, which is exactly where
                // the next grow begins.
                startAngle = angle + progress;
                sweepAngle = 360 - progress;
                invalidateSelf();
            }
        });
        shrinkAnimator.addListener(new NoOpAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (running) {
                    growAnimator.start();
                }
            }
        });

        start();
    }

    /**
     * Both overloads copy the bounds into arcBounds, the rectangle that draw() uses.
     */
    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        arcBounds.set(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        arcBounds.set(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        // With useCenter false only the stroked arc is drawn. Angles are in degrees, measured
        // clockwise from the 3 o'clock direction.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Neither setter invalidates; the change shows on the next frame that the grow or shrink
     * listener requests.
     */
    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void start() {
        if (running) {
            //already running
            return;
        }
        running = true;
        rotationAnimator.start();
        growAnimator.start();
    }

    @Override
    public void stop() {
        if (!running) {
            //already stopped
            return;
        }

        // running is cleared before the animators are ended because end() fires onAnimationEnd.
        // Otherwise the grow and shrink listeners would start each other again.
        running = false;
        rotationAnimator.end();
        growAnimator.end();
        shrinkAnimator.end();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * TRANSLUCENT because only the arc pixels are painted, and the rest of the bounds stays
     * transparent.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * An empty AnimatorListener, so the grow and shrink listeners can override only
     * onAnimationEnd.
     */
    static class NoOpAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
