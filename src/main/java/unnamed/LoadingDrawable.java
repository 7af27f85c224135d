/*
 * Draws a stroked 270-degree arc rotated about the centre of its bounds. A repeating one-second
 * linear animator sweeps the angle from 0 to 360, and each frame stores the angle and invalidates
 * the drawable. Visibility changes start or stop the animator, and the colour and stroke width can
 * be changed at any time.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A spinning arc shown while a request runs (e.g. beside the login button's text). It turns
 * while it is visible.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float rotation;

    public LoadingDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centred on the arc's path, so insetting by half its width keeps it inside
        // the bounds. With the default width of 4, the arc sits 2 pixels in on each side.
        float inset = paint.getStrokeWidth() / 2;
        arcBounds.set(getBounds());
        arcBounds.inset(inset, inset);
        canvas.save();
        // The canvas is rotated instead of the start angle; save and restore keep the rotation
        // from affecting anything drawn after this drawable.
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        canvas.drawArc(arcBounds, 0, 270, false, paint);
        canvas.restore();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else {
            stop();
        }
        return changed;
    }

    @Override
    public void start() {
        // Guarded so that a repeated start, such as setVisible(true) called twice, does not
        // restart the spin from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the arc covers only a small part of its bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
