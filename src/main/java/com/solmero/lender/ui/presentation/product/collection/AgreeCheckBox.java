/*
 * A Lottie animation view used as a one-way agreement check mark. playCheckAnimation drives the
 * animation progress from 0 to 1 over 300 ms and marks the box checked only when that run
 * finishes. The animating and checked flags together stop a second run while one is in progress or
 * after the box is checked, and setCheckedFlag lets callers set the state directly without
 * animating.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.lender.common.BreakerConfigManager;

public class AgreeCheckBox extends LottieAnimationView {

    private boolean animating;
    /**
     * Package-visible so CollectionInvestActivity can read it before submitting; it becomes true
     * only at the end of a completed animation or through setCheckedFlag.
     */
    boolean checked = false;

    public AgreeCheckBox(Context context) {
        super(context);
    }

    public AgreeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgreeCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCheckedFlag(boolean checked) {
        this.checked = checked;
    }

    public final void playCheckAnimation() {
        if (!animating && !checked) {
            // With the AgreementOption breaker off, nothing runs and the box stays unchecked.
            if (BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("AgreementOption")) {
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(300);
                animator.addUpdateListener(animation -> updateProgress(animation));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animating = true;
                    }

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                        // The end handler pins progress at 1 and only then marks the box checked,
                        // so a finished run is not played again.
                        setProgress(1);
                        checked = true;
                    }

                    @Override
                    public final void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        animating = false;
                        // A cancelled run rewinds to 0 and leaves checked false, so a later call
                        // can play it again.
                        setProgress(0);
                    }
                });
                animator.start();
            }
        }
    }

    private void updateProgress(ValueAnimator animator) {
        setProgress((float) animator.getAnimatedValue());
    }

}
