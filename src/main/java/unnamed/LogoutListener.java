package unnamed;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.settings.SettingsPageFragment;

/**
 * The user logged out from the settings: the session is closed and the app is told (the settings
 * then hide what needs a login).
 */
public final class LogoutListener implements ResponseCallback<RawContent> {
    private final SettingsPageFragment fragment;

    public LogoutListener(SettingsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        fragment.dismissLoadingDialog();
        SessionManager.getInstance().clearSession();
        AnalyticsTracker.setEnabled(false);
        if (fragment.getActivity() != null) {
            LocalBroadcasts.sendEvent(fragment.getActivity(), "solmero.com.action.LOGOUT", null);
        }
    }
}
