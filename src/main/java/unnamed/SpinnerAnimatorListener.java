/*
 * Listens to a DeltaRefreshLayout's release animation. Only when a run ends without being
 * cancelled does it tell the layout's spinner, and then its refresh listener, that a refresh has
 * begun; either may be null and is then skipped.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solmero.lender.ui.widget.DeltaRefreshLayout;

/**
 * When the release animation has settled the spinner at its trigger height, the refresh starts.
 */
public final class SpinnerAnimatorListener extends AnimatorListenerAdapter {
    private final DeltaRefreshLayout layout;
    private boolean cancelled;

    public SpinnerAnimatorListener(DeltaRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Cleared on each start, so a cancel from an earlier run of the same animator doesn't
        // block this one.
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this check keeps a
        // cancelled release from starting a refresh.
        if (cancelled) {
            return;
        }
        Spinner spinner = DeltaRefreshLayout.spinnerOf(layout);
        if (spinner != null) {
            spinner.onRefreshStart(layout);
        }
        RefreshListener listener = DeltaRefreshLayout.refreshListenerOf(layout);
        if (listener != null) {
            listener.onRefresh(layout);
        }
    }
}
