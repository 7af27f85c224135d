package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.ServiceContext;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.thirdpartlogin.BindAccountActivity;

/**
 * The profile after binding a third-party login to an account: the login is saved; an account
 * without a phone goes on to bind one, otherwise the binding is done.
 */
public class AccountSessionCallback implements ResponseCallback<GetProfileContent> {

    private final BindAccountActivity activity;

    public AccountSessionCallback(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        activity.dismissLoading(true);
        GetProfileContent profile = response.getData();
        if (profile == null) {
            return;
        }
        String account = BindAccountActivity.getAccountEdit(activity).getText().toString().trim();
        ServiceContext.getInstance().saveLogin(ServiceContext.LoginType.ThirdPartyLoggedIn, account, profile);
        MainNavigator.onLoggedIn(activity);
        if (TextUtils.isEmpty(profile.getMobilePhone())) {
            BindAccountActivity.callOpenBindPhone(activity);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
