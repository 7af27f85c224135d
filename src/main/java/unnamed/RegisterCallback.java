package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.ThirdPartyLoginContent;
import com.solmero.lender.ui.account.register.AccountRegisterActivity;
import com.solmero.lender.ui.account.thirdpartlogin.BindFastRegistActivity;

/**
 * An account was created (the answer opens its session): the screen reads the new profile.
 */
public class RegisterCallback implements ResponseCallback<ThirdPartyLoginContent> {

    private final AccountRegisterActivity register;
    private final BindFastRegistActivity fastRegist;

    public RegisterCallback(AccountRegisterActivity activity) {
        this.register = activity;
        this.fastRegist = null;
    }

    public RegisterCallback(BindFastRegistActivity activity) {
        this.register = null;
        this.fastRegist = activity;
    }

    @Override
    public void onResponse(APIResponse<ThirdPartyLoginContent> response) {
        SessionManager.markSessionActive(true);
        if (register != null) {
            AccountRegisterActivity.requestProfile(register);
        } else {
            BindFastRegistActivity.callCheckSession(fastRegist);
        }
    }
}
