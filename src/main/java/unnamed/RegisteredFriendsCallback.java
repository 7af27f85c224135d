package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.data.entity.InvitationRefererContent;
import com.solmero.lender.ui.invitation.RegisteredFriendsRecordsActivity;

/**
 * The registered friends' records: their screen lists them.
 */
public final class RegisteredFriendsCallback implements ResponseCallback<InvitationRefererContent> {
    private final RegisteredFriendsRecordsActivity activity;

    public RegisteredFriendsCallback(RegisteredFriendsRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<InvitationRefererContent> response) {
        if (response.getData() != null) {
            RegisteredFriendsRecordsActivity.getAdapter(activity).setData(response.getData().getFriendDetailsList());
        }
    }
}
