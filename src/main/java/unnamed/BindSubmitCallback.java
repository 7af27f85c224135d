package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.thirdpartlogin.BindUpdateActivity;

/**
 * The phone and password were bound to the third-party login: the success page opens.
 */
public class BindSubmitCallback implements ResponseCallback<RawContent> {

    private final BindUpdateActivity activity;

    public BindSubmitCallback(BindUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        SessionManager.markSessionActive(true);
        activity.goToRegistSuccess();
    }
}
