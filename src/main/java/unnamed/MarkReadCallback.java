package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AppMsgReadMsg;
import com.solmero.lender.ui.message.AppMsgListFragment;

/**
 * A message was marked read on the server: the message list takes the unread count from it again.
 */
public final class MarkReadCallback implements ResponseCallback<AppMsgReadMsg> {
    private final AppMsgListFragment fragment;

    public MarkReadCallback(AppMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<AppMsgReadMsg> response) {
        fragment.refreshIfNeeded();
    }
}
