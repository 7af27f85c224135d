package com.geetest.sdk.Bind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource in a loop, scaled to fit the view. startTime is the time playback started,
 * pausedElapsed the elapsed time kept while paused, and paused whether it is paused (hidden views
 * pause).
 */
public class GT3GifView extends View {
    long startTime;
    long pausedElapsed;
    boolean paused;
    private Movie movie;

    public GT3GifView(Context context) {
        super(context);
    }

    public GT3GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        startTime = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        long elapsed = paused ? pausedElapsed : SystemClock.uptimeMillis() - startTime;
        movie.setTime((int) (elapsed % duration));
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2f, (getHeight() / scale - movie.height()) / 2f);
        canvas.restore();
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE && !paused) {
            // pause: keep the elapsed time so playback resumes where it stopped
            paused = true;
            pausedElapsed = SystemClock.uptimeMillis() - startTime;
        } else if (visibility == VISIBLE && paused) {
            paused = false;
            startTime = SystemClock.uptimeMillis() - pausedElapsed;
            invalidate();
        }
    }
}
