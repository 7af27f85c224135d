package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.BindCallActivity;

/**
 * The profile reloaded after a binding: the bind-call screen is done and leaves.
 */
public class BindStatusCallback implements ResponseCallback<GetProfileContent> {

    private final BindCallActivity activity;

    public BindStatusCallback(BindCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        activity.dismissLoading(true);
        BindCallActivity.onBindComplete(activity);
        BindCallActivity.callSuperBackPressed(activity);
    }
}
