package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solmero.lender.ui.widget.DeltaRefreshLayout;

/**
 * When the content is back at the top, the layout's drag ends and its offsets are cleared.
 */
public final class ResetAnimatorListener extends AnimatorListenerAdapter {
    private final DeltaRefreshLayout layout;

    public ResetAnimatorListener(DeltaRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.endTransaction();
        DeltaRefreshLayout.resetOffsetsOf(layout);
    }
}
