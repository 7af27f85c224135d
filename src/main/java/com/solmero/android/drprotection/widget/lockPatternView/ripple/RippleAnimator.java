/*
 * Runs one ValueAnimator that moves two alphas and two radii together from each config's start
 * values to its end values, passing every update to onFrame and the finish to onEnd. The owner
 * sets duration, interpolator, listener and start; with listener null, updates and the end are
 * dropped.
 */
package com.solmero.android.drprotection.widget.lockPatternView.ripple;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

final class RippleAnimator {

    public interface AnimationListener {
        void onFrame(float activeAlpha, float activeRadius, float backgroundAlpha, float backgroundRadius);
        void onEnd();
    }
    AnimationListener listener;
    ValueAnimator     animator;

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            // Names must match those given to PropertyValuesHolder in the constructor; an unknown
            // name returns null, which fails when unboxed to float.
            final float activeAlpha       = (float) animation.getAnimatedValue("active_alpha");
            final float activeRadius      = (float) animation.getAnimatedValue("active_radius");
            final float backgroundAlpha   = (float) animation.getAnimatedValue("background_alpha");
            final float backgroundRadius  = (float) animation.getAnimatedValue("background_radius");

            if (listener != null) {
                listener.onFrame(activeAlpha, activeRadius, backgroundAlpha, backgroundRadius);
            }
        }
    };

    RippleAnimator(RippleConfig activeConfig, RippleConfig backgroundConfig) {
        // All four values share one timeline, so active and background circles stay in step for
        // the whole run.
        animator = ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofFloat("active_alpha", activeConfig.params.alpha, activeConfig.params.endAlpha),
            PropertyValuesHolder.ofFloat("active_radius", activeConfig.params.startRadius, activeConfig.params.endRadius),

            PropertyValuesHolder.ofFloat("background_alpha", backgroundConfig.params.alpha, backgroundConfig.params.endAlpha),
            PropertyValuesHolder.ofFloat("background_radius", backgroundConfig.params.startRadius, backgroundConfig.params.endRadius)
        );
        animator.addUpdateListener(updateListener);
        // animatorListener is declared below, but as a field initializer it is already set when
        // this constructor body runs.
        animator.addListener(animatorListener);
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(Animator animation) {
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            // Android also calls onAnimationEnd after a cancel, so onEnd fires for cancelled runs
            // too.
            if (listener != null) {
                listener.onEnd();
            }
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }
    };
}
