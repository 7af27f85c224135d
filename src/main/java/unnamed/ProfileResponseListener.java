package unnamed;

import android.content.Intent;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.settings.SettingPasswordActivity;
import com.solmero.lender.ui.settings.SettingsManagePasswordFragment;

/**
 * The user's profile for the password settings: the password screen opens, to change the login
 * password or, when there is none yet, to set one.
 */
public final class ProfileResponseListener implements ResponseCallback<GetProfileContent> {
    private final SettingsManagePasswordFragment fragment;

    public ProfileResponseListener(SettingsManagePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        fragment.dismissLoadingDialog();
        GetProfileContent content = response.getData();
        if (content == null || fragment.getActivity() == null) {
            return;
        }
        SettingsManagePasswordFragment.setProfile(fragment, AssetsCallback.toUserProfile(content),
                content.getIsLandingPwdSet());
        Intent intent = new Intent(fragment.getActivity(), SettingPasswordActivity.class);
        intent.putExtra("isLandingPwdSet", content.getIsLandingPwdSet());
        fragment.startActivity(intent);
    }
}
