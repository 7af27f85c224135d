/*
 * Animates a TextView's text color from its current color to targetColor over 500 ms and reports
 * the end to its Animation2 listener. When the color already matches, it ends at once and
 * synchronously, without an animator.
 */
package com.solmero.lender.ui.presentation.homepage.header.userguide;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextColorAnimation extends Animation2 {
    TextView view;
    int targetColor;

    public TextColorAnimation(TextView view, int targetColor) {
        super();
        this.view = view;
        this.targetColor = targetColor;
    }

    @Override
    public final void start() {
        // The start color is read when start runs, not at construction, so a chained fade begins
        // from the color the previous step left.
        if (targetColor != view.getCurrentTextColor()) {
            // ArgbEvaluator blends alpha, red, green and blue separately, and the animated value
            // is the packed int color.
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), view.getCurrentTextColor(), targetColor);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    view.setTextColor((int) animation.getAnimatedValue());
                }
            });
            // Only onAnimationEnd is passed on; Android also calls it after a cancel, so a
            // cancelled fade still reports its end.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(TextColorAnimation.this);
                    }
                }

                @Override
                public final void onAnimationStart(Animator animation) {

                }

                @Override
                public final void onAnimationCancel(Animator animation) {

                }

                @Override
                public final void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(500);
            animator.start();
        } else {
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
        }
    }

    @Override
    public final String toString() {
        return "TextColorAnimation{" +
                "mTarget=" + view +
                ", mColorTo=" + targetColor +
                '}';
    }

    /**
     * Matches setDuration above, and stays 500 even when the color already matches and start ends
     * at once.
     */
    @Override
    public final long getDuration() {
        return 500;
    }
}
