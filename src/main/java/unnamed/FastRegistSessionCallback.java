/*
 * Handles the profile fetched after quick registration. Loading is dismissed first. When a profile
 * came back, the login is saved as a third-party login under the typed phone number, and
 * MainNavigator is told. The success page opens in every case, even without a profile.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.ServiceContext;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.thirdpartlogin.BindFastRegistActivity;

/**
 * The profile after the quick registration: the login is saved and the success page opens.
 */
public class FastRegistSessionCallback implements ResponseCallback<GetProfileContent> {

    private final BindFastRegistActivity activity;

    public FastRegistSessionCallback(BindFastRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        activity.dismissLoading(true);
        GetProfileContent profile = response.getData();
        if (profile != null) {
            // The phone number is read and trimmed from the form when the response arrives, not
            // when the request was sent.
            String phone = BindFastRegistActivity.getPhoneEdit(activity).getText().toString().trim();
            ServiceContext.getInstance().saveLogin(ServiceContext.LoginType.ThirdPartyLoggedIn, phone, profile);
            MainNavigator.onLoggedIn(activity);
        }
        BindFastRegistActivity.callOpenRegistSuccess(activity);
    }
}
