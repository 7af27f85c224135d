/*
 * Builds an animator update listener that hands each frame of the given layout's animation to
 * DeltaRefreshLayout.onFlyUpdateOf.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.solmero.lender.ui.widget.DeltaRefreshLayout;

/**
 * Frames of a DeltaRefreshLayout's seeker fling animation.
 */
public final class FlyUpdateFactory {
    private FlyUpdateFactory() {
    }

    public static ValueAnimator.AnimatorUpdateListener create(final DeltaRefreshLayout layout) {
        return animation -> DeltaRefreshLayout.onFlyUpdateOf(layout, animation);
    }
}
