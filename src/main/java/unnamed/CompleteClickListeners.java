/*
 * A factory for the registration success page's click listener: each tap is passed, with the
 * tapped view, to RegistSuccessActivity.handleCompleteClick.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.RegistSuccessActivity;

/**
 * "Done" on the registration success page.
 */
public final class CompleteClickListeners {

    private CompleteClickListeners() {
    }

    /**
     * Each call makes a new listener that keeps a reference to the given activity.
     */
    public static View.OnClickListener create(final RegistSuccessActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistSuccessActivity.handleCompleteClick(activity, v);
            }
        };
    }
}
