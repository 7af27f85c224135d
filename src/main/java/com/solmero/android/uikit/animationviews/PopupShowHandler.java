/*
 * Used as the unfold animation's listener: when unfolding ends, it schedules the popup's own
 * folding dismiss three seconds later.
 */
package com.solmero.android.uikit.animationviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the popup has unfolded it stays a few seconds, then dismisses itself.
 */
public final class PopupShowHandler extends AnimatorListenerAdapter {
    private static final long SHOW_TIME = 3000;

    private final AnimatedPopup popup;

    public PopupShowHandler(AnimatedPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (popup.contentView != null) {
            // Posted on the content view; with no content view nothing is scheduled and the popup
            // stays until dismissed otherwise.
            popup.contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popup.dismiss();
                }
            }, SHOW_TIME);
        }
    }
}
