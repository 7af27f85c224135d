/*
 * Adapts a StateableLottieAnimationView to Animation2. start moves the view to targetState,
 * through a declared transition when useTransition is set, and the view's transition-end callback
 * becomes this animation's end. The constructor replaces the view's single OnTransitionListener,
 * so the last LottieAnimation built for a view receives its ends.
 */
package com.solmero.lender.ui.presentation.homepage.header.userguide;

public final class LottieAnimation extends Animation2 implements StateableLottieAnimationView.OnTransitionListener {
    StateableLottieAnimationView target;
    int targetState;
    boolean useTransition;

    public LottieAnimation(StateableLottieAnimationView target, int targetState, boolean useTransition) {
        this.target = target;
        this.target.setOnTransitionListener(this);
        this.targetState = targetState;
        this.useTransition = useTransition;
    }

    @Override
    public final void start() {
        target.setAnimationState(targetState, useTransition);
    }

    /**
     * Uses 1000 ms when the view reports 0, so a set playing together still waits a full second
     * for this view.
     */
    @Override
    public final long getDuration() {
        final long duration = target.getDuration();
        if (0 == duration) {
            return 1000;
        }
        return duration;
    }

    @Override
    public final String toString() {
        return "LottieAnimation{" +
                "mTarget=" + target +
                ", mTargetState=" + targetState +
                ", mUseTransition=" + useTransition +
                '}';
    }

    @Override
    public final void onTransitionEnd() {
        if (listener != null) {
            listener.onAnimationEnd(this);
        }
    }
}
