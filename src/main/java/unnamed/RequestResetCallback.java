/*
 * On a successful reset it closes the loading indicator, re-enables the submit button and lets the
 * activity's static navigateFrom move on to the next step.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.forgetpassword.PasswordNewActivity;

/**
 * The new password was set: the success step opens.
 */
public class RequestResetCallback implements ResponseCallback<RawContent> {

    private final PasswordNewActivity activity;

    public RequestResetCallback(PasswordNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        PasswordNewActivity.getSubmitFrom(activity).setEnabled(true);
        PasswordNewActivity.navigateFrom(activity);
    }
}
