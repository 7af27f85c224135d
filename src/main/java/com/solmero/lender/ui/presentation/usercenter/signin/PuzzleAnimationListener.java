/*
 * Drives the ring image of a SignInPuzzleFragment during an animation: the ring is shown at start
 * and hidden at end. At the end it either launches the task animation, when the highlighted puzzle
 * has reached its last step, or runs the finish callback directly.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.view.View;
import android.view.animation.Animation;

final class PuzzleAnimationListener implements Animation.AnimationListener {

    private final SignInPuzzleFragment fragment;
    private final String reward;
    private final Runnable onFinished;

    PuzzleAnimationListener(SignInPuzzleFragment fragment, String reward, Runnable onFinished) {
        this.fragment = fragment;
        this.reward = reward;
        this.onFinished = onFinished;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        fragment.imageViewRing.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.imageViewRing.setVisibility(View.GONE);

        // Example: with a max step of 3 and a milestone of 3 the task animation starts; with a
        // milestone of 2 only onFinished runs, and it may be null.
        int max = fragment.puzzleViewHighlight.getMaxStep();
        if (fragment.puzzleViewHighlight.getMilestone() >= max) {
            fragment.startTaskAnimation(this.reward, this.onFinished);
        } else {
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

}
