/*
 * Builds the update listener that hands each frame of a layout's spinner animation to
 * DeltaRefreshLayout.onSpinnerUpdateOf, together with that layout.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.solmero.lender.ui.widget.DeltaRefreshLayout;

/**
 * Frames of a DeltaRefreshLayout's spinner release animation.
 */
public final class SpinnerUpdateFactory {
    private SpinnerUpdateFactory() {
    }

    public static ValueAnimator.AnimatorUpdateListener create(final DeltaRefreshLayout layout) {
        return animation -> DeltaRefreshLayout.onSpinnerUpdateOf(layout, animation);
    }
}
