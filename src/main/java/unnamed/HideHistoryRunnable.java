package unnamed;

import android.view.View;

import com.solmero.lender.ui.invitation.InviteFriendsActivity;

/**
 * The invite-friends history was closed: the page scrolls back to its top.
 */
public final class HideHistoryRunnable implements Runnable {
    private final InviteFriendsActivity activity;

    public HideHistoryRunnable(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InviteFriendsActivity.getScrollView(activity).fullScroll(View.FOCUS_UP);
    }
}
