/*
 * Gives the binding-card registration step a callback that forwards the card submission's whole
 * answer to the activity's forwardAccountLoaded; the class cannot be instantiated and only offers
 * create.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * The card was submitted: the answer carries the new payment account.
 */
public final class BindCardCallback {

    private BindCardCallback() {
    }

    public static ResponseCallback<RawContent> create(final RegistGuidelineBindingCardActivity activity) {
        return new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                RegistGuidelineBindingCardActivity.forwardAccountLoaded(activity, response);
            }
        };
    }
}
