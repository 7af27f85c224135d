/*
 * Finishes binding a phone once the profile answer arrives. The loading view is dismissed, and if
 * a profile came back, the trimmed phone from the account field is saved as a third-party login
 * and the main navigator is told of the login.
 */
package unnamed;

import android.app.Activity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.ServiceContext;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.thirdpartlogin.BindPhoneActivity;

/**
 * The profile after binding a phone: the login is saved with the phone and the binding ends
 * successfully.
 */
public class PhoneSessionCallback implements ResponseCallback<GetProfileContent> {

    private final BindPhoneActivity activity;

    public PhoneSessionCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        activity.dismissLoading(true);
        GetProfileContent profile = response.getData();
        if (profile != null) {
            String phone = BindPhoneActivity.getAccountEdit(activity).getText().toString().trim();
            ServiceContext.getInstance().saveLogin(ServiceContext.LoginType.ThirdPartyLoggedIn, phone, profile);
            MainNavigator.onLoggedIn(activity);
        }
        // The OK result is set and the screen is left whether or not a profile came back.
        activity.setResult(Activity.RESULT_OK);
        BindPhoneActivity.callSuperOnBackPressed(activity);
    }
}
