package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.AppMsgUnreadCount;
import com.solmero.lender.ui.message.AppMsgListFragment;

/**
 * How many app messages are unread: the message list shows it in its title (and offers to mark
 * all read).
 */
public final class FetchMessagesCallback implements ResponseCallback<AppMsgUnreadCount> {
    private final AppMsgListFragment fragment;

    public FetchMessagesCallback(AppMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<AppMsgUnreadCount> response) {
        if (response.getData() == null || fragment.getActivity() == null) {
            return;
        }
        AppMsgListFragment.setUnreadCount(fragment, response.getData().getUnreadNum());
        fragment.getActivity().invalidateOptionsMenu();
    }
}
