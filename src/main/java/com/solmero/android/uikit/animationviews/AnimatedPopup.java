package com.solmero.android.uikit.animationviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window whose content unfolds from height 0 when shown and folds back before it is
 * dismissed.
 */
public class AnimatedPopup {

    /** Told once the popup has gone. */
    public interface DismissListener {
        void onDismiss();
    }

    private static final int DURATION = 300;

    public final PopupWindow popupWindow = new PopupWindow();
    public View contentView;
    public int height;
    public DismissListener dismissListener;

    public AnimatedPopup() {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Animates the view's height from from to to (pixels). */
    public void animate(final View view, int from, int to, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    lp.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(lp);
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /** Closes the window at once, without folding. */
    public void hide() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** Folds the content away, then closes the window. */
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        if (contentView == null) {
            popupWindow.dismiss();
            return;
        }
        animate(contentView, height, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }
}
