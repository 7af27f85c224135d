package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.lender.net.ServiceContext;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * The profile of the account just registered: the login is saved with it, and the registration is
 * reported with it (the screen logs the user in and opens the success page).
 */
public class CaptchaStatusResponseHandler implements ResponseCallback<GetProfileContent> {

    private final RegistActivityB activity;

    public CaptchaStatusResponseHandler(RegistActivityB activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        activity.dismissLoading(true);
        GetProfileContent p = response.getData();
        if (p != null) {
            // logged in as the older login leaves a user: the older screens read this profile
            ServiceContext.getInstance().saveLogin(ServiceContext.LoginType.NormalLoggedIn, p.getMobilePhone(), p);
        }
        UserProfile profile = p == null ? null : new UserProfile(p.getAid(), p.getUserName(), p.getRealName(), p.getIdCard(),
                p.getMobilePhone(), null, p.getEmail(), null, p.getProfilePictureURL(),
                p.getIsMobilePhoneVerified(), 0, 0L);
        RegistActivityB.notifyRegistered(activity, profile);
    }
}
