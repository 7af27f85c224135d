package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * The card was checked against the user's regular-invest agreements: the binding is sent.
 */
public final class AgreementsCallback {

    private AgreementsCallback() {
    }

    public static ResponseCallback<RawContent> create(final RegistGuidelineBindingCardActivity activity) {
        return new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                RegistGuidelineBindingCardActivity.forwardSubmitResult(activity, response);
            }
        };
    }
}
