/*
 * Dismisses the profile form's loading indicator when the profile response arrives. Only when the
 * response carries data does it hand the profile to the activity's static loader.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.register.AccountUpdateProfileActivity;

/**
 * The profile shown in the profile form.
 */
public class LoadProfileCallback implements ResponseCallback<GetProfileContent> {

    private final AccountUpdateProfileActivity activity;

    public LoadProfileCallback(AccountUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        // Dismissed before the data check, so an empty response still clears the loading state.
        activity.dismissLoading(true);
        if (response.getData() != null) {
            AccountUpdateProfileActivity.onProfileLoaded(activity, response.getData());
        }
    }
}
