package unnamed;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.personalcenter.PersonalCenterActivity;

/**
 * The user logged out from the personal centre: the session is closed, the app is told, and the
 * screen closes.
 */
public final class LogoutCallback implements ResponseCallback<RawContent> {
    private final PersonalCenterActivity activity;

    public LogoutCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.hideLoading();
        SessionManager.getInstance().clearSession();
        AnalyticsTracker.setEnabled(false);
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.LOGOUT", null);
        activity.finish();
    }
}
