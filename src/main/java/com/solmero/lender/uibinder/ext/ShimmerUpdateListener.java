/*
 * Maps each animated value linearly onto offsetX between minOffset and maxOffset and redraws. With
 * a range of -140..140, value 0.5 gives 0, and 1.25 gives 210, past the bars.
 */
package com.solmero.lender.uibinder.ext;

import android.animation.ValueAnimator;

final class ShimmerUpdateListener implements
        ValueAnimator.AnimatorUpdateListener {
    final ShimmerDrawable shimmer;

    ShimmerUpdateListener(ShimmerDrawable shimmerDrawable) {
        shimmer = shimmerDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ShimmerDrawable shimmerDrawable = shimmer;
        shimmerDrawable.offsetX = shimmer.minOffset + (int)
                ((shimmer.maxOffset - shimmer.minOffset)
                * (Float) animation.getAnimatedValue());
        shimmer.invalidateSelf();
    }
}
