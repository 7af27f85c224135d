/*
 * Draws two white wave layers that scroll sideways. start builds a looping linear animator that
 * moves position.x from minus one wavelength to zero every 5000 ms, and each update redraws; draw
 * rebuilds both paths from the current position on every frame. Bounds changes restart the
 * animation so computeSizes recomputes every size from the new bounds.
 */
package com.solmero.lender.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class WaveDrawable extends Drawable implements Animatable {
    Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint strokePaint;
    private float centerY;
    private float waveHeight;
    private float waveTop;
    private PointF offset;
    private PointF position;
    private Path frontPath;
    private Path backPath;
    private float phaseShift;
    private int waveLength;
    private ValueAnimator animator;

    public WaveDrawable() {
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(Color.WHITE);
        strokePaint = new Paint(fillPaint);
        strokePaint.setColor(Color.WHITE);
        frontPath = new Path();
        backPath = new Path();
        computeSizes();
    }

    @Override
    public void start() {
        if (isRunning()) {
            stop();
        }
        computeSizes();
        // Moving exactly one wavelength makes each repeat seamless, since the wave shape repeats
        // with that period.
        animator = ValueAnimator.ofFloat(offset.x, 0f);
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::updateOffset);
        animator.start();
    }

    private void updateOffset(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        position.x = value;
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        frontPath.reset();
        backPath.reset();
        Rect bounds = getBounds();
        frontPath.moveTo(position.x, position.y);
        backPath.moveTo(position.x - phaseShift, position.y);
        // Number of periods needed to cross the width, rounded to nearest. Example: width 400
        // gives waveLength 600 and offset.x −600, so (400 + 600) / 600 + 0.5 truncates to 2
        // periods, reaching 1200 px past a start point that stays between −600 and 0.
        int size = (int) ((bounds.width() - offset.x) / waveLength + 0.5);
        int quarter = waveLength / 4;
        for (int i = 0; i < size; ++i) {
            // Each period is two quadratic halves: the first bends toward centerY, the second
            // toward waveHeight. The back path is the same wave shifted left by a quarter
            // wavelength.
            float s = position.x + waveLength * i;
            // 开始
            // 第一个1/4波
            frontPath.quadTo(s + quarter, centerY, s + 2 * quarter, position.y);
            // 第二个1/4波
            frontPath.quadTo(s + 3 * quarter, waveHeight, s + 4 * quarter, position.y);
            // 第一个1/4波2
            backPath.quadTo(s + quarter - phaseShift, centerY, s + 2 * quarter - phaseShift, position.y);
            // 第二个1/4波2
            backPath.quadTo(s + 3 * quarter - phaseShift, waveHeight, s + 4 * quarter - phaseShift, position.y);
            // 结束
        }
        // Each wave is closed through points one pixel below the bottom corners, so the fill
        // covers everything under the curve.
        frontPath.lineTo(bounds.right, bounds.bottom + 1);
        frontPath.lineTo(bounds.left, bounds.bottom + 1);
        backPath.lineTo(bounds.right, bounds.bottom + 1);
        backPath.lineTo(bounds.left, bounds.bottom + 1);
        frontPath.close();
        backPath.close();
        canvas.drawPath(frontPath, fillPaint);
        // The back path is drawn second, so it sits over the front path.
        canvas.drawPath(backPath, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (isRunning()) {
            stop();
        }
        start();
    }

    private void computeSizes() {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();
        centerY = rect.exactCenterY();
        waveHeight = height;
        // Example: bounds 0..200 high give centerY 100, waveTop 150 and waveHeight 200, so curves
        // dip toward 100 and swell toward 200 around a baseline at 150.
        waveTop = rect.exactCenterY() + (rect.exactCenterY() / 2);
        waveLength = width * 3 / 2;
        offset = new PointF(-waveLength, waveTop);
        position = new PointF(-waveLength, waveTop);
        phaseShift = (float) (waveLength / 4.0);
        frontPath.reset();
        backPath.reset();
    }
}
