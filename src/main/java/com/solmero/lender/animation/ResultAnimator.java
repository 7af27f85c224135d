/*
 * Plays a one-shot Lottie animation over an activity's current screen. It wraps the existing
 * content in an inflated container and places the Lottie view at the given rectangle. It then runs
 * the animation and a fading white layer together.
 */
package com.solmero.lender.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.util.extra.StringUtils;

import solmero.com.R;

/**
 * Animation for result page.
 */
public final class ResultAnimator {

    /**
     * Play animation for result page.
     * @param activity target activity
     * @param icon animation name
     * @param linePoint bounds of the animation view
     */
    public static void playResultAnimation(Activity activity, String icon, Rect linePoint) {
        // Without an animation name or rectangle, nothing is inflated and the screen is left
        // unchanged.
        if (StringUtils.isEmpty((CharSequence) icon) || linePoint == null) {
            return;
        }
        View decorView = LayoutInflater.from(activity).inflate(R.layout.layout_result_animation,
                null);
        final FrameLayout containerView = (FrameLayout) decorView.findViewById(R.id.container);
        final LottieAnimationView lottieAnimationView = (LottieAnimationView) decorView
                .findViewById(R.id.lottieIcon);
        final View whiteView = decorView.findViewById(R.id.viewWhitebg);
        final ViewGroup.LayoutParams params = lottieAnimationView.getLayoutParams();
        // Sizes the view to the rectangle: Rect(100, 200, 300, 500) gives width 200 and height
        // 300, with left and top margins of 100 and 200 below.
        params.width = linePoint.right - linePoint.left;
        params.height = linePoint.bottom - linePoint.top;
        // Same params object as above, cast to MarginLayoutParams, so the Lottie view's parent in
        // the layout must use margin-based params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lottieAnimationView
                .getLayoutParams();
        layoutParams.leftMargin = linePoint.left;
        layoutParams.topMargin = linePoint.top;
        // Move the current content into the animation container.
        final View rootView = ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(rootView);
        // Index 0 draws the old content first, under any views the layout already placed in the
        // container.
        containerView.addView(rootView, 0);
        activity.setContentView(containerView);
        lottieAnimationView.setAnimation(icon);
        // Drives Lottie progress from 0 to 1 over 1200 ms instead of letting the view play itself;
        // updateProgress copies each value across.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1200);
        progressAnimator.addUpdateListener(
                animation -> updateProgress(lottieAnimationView, animation));
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The Lottie view is hidden on end and on cancel alike, leaving the moved content
                // and the white layer.
                lottieAnimationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                lottieAnimationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The white layer fades from opaque to clear over 600 ms after a 600 ms delay, so it
        // finishes at 1200 ms together with the Lottie progress.
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(whiteView, View.ALPHA, new float[]{1, 0});
        objectAnimator.setDuration(600);
        objectAnimator.setInterpolator(new FastOutSlowInInterpolator());
        objectAnimator.setStartDelay(600);
        progressAnimator.start();
        objectAnimator.start();
    }

    private static void updateProgress(LottieAnimationView lottieAnimationView,
            ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        lottieAnimationView.setProgress(progress);
    }
}
