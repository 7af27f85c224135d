/*
 * A factory whose listener passes each tap, with its view, to
 * RegistGuidelineCompletedActivity.forwardBackClick.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.RegistGuidelineCompletedActivity;

/**
 * "Continue" on the last page of the registration guide leaves it.
 */
public final class CompletedContinueListener {

    /**
     * Has no instances; only the static create method is meant to be called.
     */
    private CompletedContinueListener() {
    }

    public static View.OnClickListener create(final RegistGuidelineCompletedActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistGuidelineCompletedActivity.forwardBackClick(activity, v);
            }
        };
    }
}
