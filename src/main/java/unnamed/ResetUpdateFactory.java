/*
 * Builds update listeners that forward each animation frame, together with the captured layout, to
 * DeltaRefreshLayout.onResetUpdateOf; the class has no instances.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.solmero.lender.ui.widget.DeltaRefreshLayout;

/**
 * Frames of a DeltaRefreshLayout's reset animation.
 */
public final class ResetUpdateFactory {
    private ResetUpdateFactory() {
    }

    public static ValueAnimator.AnimatorUpdateListener create(final DeltaRefreshLayout layout) {
        return animation -> DeltaRefreshLayout.onResetUpdateOf(layout, animation);
    }
}
