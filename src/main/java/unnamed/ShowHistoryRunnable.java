package unnamed;

import android.view.View;

import com.solmero.lender.ui.invitation.InviteFriendsActivity;

/**
 * The invite-friends history was opened: the page scrolls down to it.
 */
public final class ShowHistoryRunnable implements Runnable {
    private final InviteFriendsActivity activity;

    public ShowHistoryRunnable(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InviteFriendsActivity.getScrollView(activity).fullScroll(View.FOCUS_DOWN);
    }
}
