package com.geetest.sdk.Bind;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The success mark: a tick in a circle drawn with alpha markAlpha (0 to 255), faded in by
 * fadeAnimator. When the fade reaches 255 the listener set with setGtListener is told.
 */
public class GT3View extends View {

    public interface GtListener {
        void onShown();
    }

    public int markAlpha;
    public ValueAnimator fadeAnimator;
    GtListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public GT3View(Context context) {
        super(context);
    }

    public GT3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGtListener(GtListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - size / 16f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 16f);
        paint.setColor(0xFF3C78DC);
        paint.setAlpha(markAlpha);
        canvas.drawCircle(cx, cy, r, paint);
        tick.reset();
        tick.moveTo(cx - r * 0.5f, cy);
        tick.lineTo(cx - r * 0.1f, cy + r * 0.4f);
        tick.lineTo(cx + r * 0.55f, cy - r * 0.35f);
        canvas.drawPath(tick, paint);
    }

    /**
     * Fade-in step of GT3View: copies the animated alpha into the view and redraws it. At 255 the
     * view's listener is told that the mark is shown.
     */
    static final class FadeInListener implements ValueAnimator.AnimatorUpdateListener {
        final GT3View view;

        FadeInListener(GT3View view) {
            this.view = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            view.markAlpha = (Integer) animation.getAnimatedValue();
            view.invalidate();
            if (view.markAlpha >= 255 && view.listener != null) {
                view.listener.onShown();
            }
        }
    }
}
