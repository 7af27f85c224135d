package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.thirdpartlogin.BindPhoneActivity;

/**
 * The phone was bound to the third-party login: the session is checked next.
 */
public class ThirdPartyUpdateCallback implements ResponseCallback<RawContent> {

    private final BindPhoneActivity activity;

    public ThirdPartyUpdateCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        BindPhoneActivity.callCheckSession(activity);
    }
}
