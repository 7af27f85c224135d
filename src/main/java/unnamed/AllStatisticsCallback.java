/*
 * Passes the invitation totals from the answer to the invite-friends screen for display.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.InvitationAllContent;
import com.solmero.lender.ui.invitation.InviteFriendsActivity;

/**
 * The user's invitation totals: the invite-friends screen shows them.
 */
public final class AllStatisticsCallback implements ResponseCallback<InvitationAllContent> {
    private final InviteFriendsActivity activity;

    public AllStatisticsCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<InvitationAllContent> response) {
        // An answer without data leaves the screen's current figures as they were, instead of
        // binding null to them.
        if (response.getData() != null) {
            InviteFriendsActivity.bindAllContent(activity, response.getData());
        }
    }
}
