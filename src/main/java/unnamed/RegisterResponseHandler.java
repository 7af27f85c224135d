package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.ThirdPartyLoginContent;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * The account was created (its session is open): the new profile is read next.
 */
public class RegisterResponseHandler implements ResponseCallback<ThirdPartyLoginContent> {

    private final RegistActivityB activity;

    public RegisterResponseHandler(RegistActivityB activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<ThirdPartyLoginContent> response) {
        SessionManager.markSessionActive(true);
        RegistActivityB.validateCaptchaFor(activity);
    }
}
