/*
 * On the answer to the mark-all-read request, ends the fragment's pending request and flags every
 * loaded message read. It also sets the unread count to zero and redraws the list.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AppMsgListContent;
import com.solmero.lender.ui.message.AppMsgListFragment;

/**
 * Every app message was marked read: the message list shows them read and no unread count.
 */
public final class MarkAllReadCallback implements ResponseCallback<RawContent> {
    private final AppMsgListFragment fragment;

    public MarkAllReadCallback(AppMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        AppMsgListFragment.finishRequest(fragment);
        for (AppMsgListContent.AppMsg msg : fragment.getItems()) {
            msg.setIsRead(true);
        }
        // The count is set directly to 0 rather than recounted from the items.
        AppMsgListFragment.setUnreadCount(fragment, 0);
        AppMsgListFragment.getAdapter(fragment).notifyDataSetChanged();
        // The fragment may be detached when the answer arrives, so the options menu is rebuilt
        // only while an activity is attached.
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
