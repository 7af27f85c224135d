package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.net.api.content.ThirdPartyLoginContent;

/**
 * The token login went through: the main screen goes on as after any login.
 */
public class CredentialLoginCallback implements ResponseCallback<ThirdPartyLoginContent> {

    private final MainActivity activity;

    public CredentialLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<ThirdPartyLoginContent> response) {
        MainActivity.completeLogin(activity);
    }
}
