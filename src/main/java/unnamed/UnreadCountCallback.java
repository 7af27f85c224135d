/*
 * Shows or hides the side menu's unread messages icon from the unread count answer.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainMenuFragment;
import com.solmero.lender.v3.net.api_v2.content.AppMsgUnreadCount;

/**
 * The user's unread messages: the side menu's message icon shows while there are any.
 */
public class UnreadCountCallback implements ResponseCallback<AppMsgUnreadCount> {

    private final MainMenuFragment fragment;

    public UnreadCountCallback(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<AppMsgUnreadCount> response) {
        AppMsgUnreadCount count = response.getData();
        // With no view the fragment's layout is gone or not yet made, so the answer is dropped.
        if (fragment.getView() != null) {
            // A missing answer counts as zero unread and hides the icon; GONE also frees its
            // space.
            MainMenuFragment.getUnreadView(fragment).setVisibility(
                    count != null && count.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
