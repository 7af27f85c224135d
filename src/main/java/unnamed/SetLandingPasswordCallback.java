package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingPasswordActivity;

/**
 * The login password was set: the user is told and the password screen closes.
 */
public final class SetLandingPasswordCallback implements ResponseCallback<RawContent> {
    private final SettingPasswordActivity activity;

    public SetLandingPasswordCallback(SettingPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        ToastUtils2.show(activity, R.string.set_password_success);
        activity.finish();
    }
}
