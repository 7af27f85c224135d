package com.geetest.sdk.Bind;

import android.animation.ValueAnimator;

/**
 * Fade-in step of GT3View: copies the animated alpha into the view and redraws it. At 255 the
 * view's listener is told that the mark is shown.
 */
final class GT3View$1 implements ValueAnimator.AnimatorUpdateListener {
    final GT3View view;

    GT3View$1(GT3View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.a = (Integer) animation.getAnimatedValue();
        view.invalidate();
        if (view.a >= 255 && view.c != null) {
            view.c.a();
        }
    }
}
