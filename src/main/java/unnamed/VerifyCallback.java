package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.settings.SettingBindCallActivity;

/**
 * The code for the current phone was right: the new number is asked for next.
 */
public final class VerifyCallback implements ResponseCallback<RawContent> {
    private final SettingBindCallActivity activity;

    public VerifyCallback(SettingBindCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.hideLoading();
        SettingBindCallActivity.startNewCall(activity, null);
    }
}
