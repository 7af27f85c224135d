package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.personalcenter.PersonalCenterActivity;

/**
 * The user's profile after a login or balance change: the personal centre shows it again.
 */
public final class UserInfoCallback implements ResponseCallback<GetProfileContent> {
    private final PersonalCenterActivity activity;

    public UserInfoCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        if (!activity.isFinishing()) {
            PersonalCenterActivity.refreshProfile(activity);
        }
    }
}
