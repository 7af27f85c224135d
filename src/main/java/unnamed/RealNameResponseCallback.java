package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;

/**
 * The real name was submitted: the identity on file is read back to confirm it.
 */
public class RealNameResponseCallback implements ResponseCallback<RawContent> {

    private final RealNameAuthenticationActivity activity;
    private final String name;

    public RealNameResponseCallback(RealNameAuthenticationActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        RealNameAuthenticationActivity.requestIdentity(activity, name);
    }
}
