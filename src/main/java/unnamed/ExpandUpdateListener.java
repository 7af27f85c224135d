/*
 * Forwards each animation frame's value to MyPlansInvestFragmentNew.onExpandUpdate, which unfolds
 * or folds the list.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.solmero.lender.ui.myplans.MyPlansInvestFragmentNew;

/**
 * Unfolds or folds the plans the user has left, step by step.
 */
public class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final MyPlansInvestFragmentNew fragment;

    public ExpandUpdateListener(MyPlansInvestFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames arriving after the fragment's view is gone are dropped.
        if (fragment.getView() != null) {
            // The cast needs an animator built with float values.
            MyPlansInvestFragmentNew.onExpandUpdate(fragment, (Float) animation.getAnimatedValue());
        }
    }
}
