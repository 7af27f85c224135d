/*
 * Builds the callback that hands a profile answer to the binding-card screen. The answer is first
 * retyped by TypedResponses.retype for the profile path and the UserProfile type, and the callback
 * keeps the activity it was created with.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * The profile read by the binding-card step (for the real name it shows).
 */
public final class ProfileRequestCallback {

    private ProfileRequestCallback() {
    }

    public static ResponseCallback<GetProfileContent> create(final RegistGuidelineBindingCardActivity activity) {
        return new ResponseCallback<GetProfileContent>() {
            @Override
            public void onResponse(APIResponse<GetProfileContent> response) {
                // The answer is forwarded with no check here, even one without data; the static
                // forwardProfileLoaded decides what to show.
                RegistGuidelineBindingCardActivity.forwardProfileLoaded(activity,
                        TypedResponses.retype(response, "api/v2/user/profile", UserProfile.class));
            }
        };
    }
}
