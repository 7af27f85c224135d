/*
 * Feeds each frame of a float animator to a loan progress ring: the animated value becomes the
 * ring's sweep angle, and the ring is invalidated so it redraws at that angle.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.solmero.lender.ui.widget.LoanProgress;

/**
 * Frames of a loan progress ring's sweep animation.
 */
public final class LoanProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final LoanProgress progress;

    public LoanProgressUpdateListener(LoanProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LoanProgress.setSweepAngle(progress, (Float) animation.getAnimatedValue());
        progress.invalidate();
    }
}
