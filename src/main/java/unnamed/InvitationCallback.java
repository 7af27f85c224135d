/*
 * Handles the answer to an invitation request. The "mine" page's invite entry is shown when the
 * response carries data and hidden when it does not.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentMine;
import com.solmero.lender.data.entity.InvitationRefererContent;

/**
 * The user's invitations: the invite entry is shown to users who can invite.
 */
public class InvitationCallback implements ResponseCallback<InvitationRefererContent> {

    private final MainFragmentMine fragment;

    public InvitationCallback(MainFragmentMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<InvitationRefererContent> response) {
        // When the fragment has no view, for example because it was torn down before the answer
        // came, nothing is touched.
        if (fragment.getView() != null) {
            MainFragmentMine.getLayInvite(fragment).setVisibility(response.getData() != null ? View.VISIBLE : View.GONE);
        }
    }
}
