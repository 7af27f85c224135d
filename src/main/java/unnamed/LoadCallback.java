package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.net.api_v2.content.AppMsgListContent;
import com.solmero.lender.ui.message.AppMsgListFragment;

import java.util.List;

/**
 * A page of a list screen's rows: for the message list, the page of app messages it asked for
 * (from its offset, with the total to tell whether more follow).
 */
public final class LoadCallback<T extends JSONDeserializable> implements ResponseCallback<T> {
    private final AppMsgListFragment messages;
    private final int offset;
    private final long requestTime;

    public LoadCallback(AppMsgListFragment fragment, int offset, long requestTime) {
        this.messages = fragment;
        this.offset = offset;
        this.requestTime = requestTime;
    }

    @Override
    public void onResponse(APIResponse<T> response) {
        Object data = response.getData();
        if (messages != null && data instanceof AppMsgListContent) {
            AppMsgListContent content = (AppMsgListContent) data;
            List<AppMsgListContent.AppMsg> list = content.getMsgList();
            int received = list == null ? 0 : list.size();
            AppMsgListFragment.setFirstPageLoading(messages, false);
            AppMsgListFragment.deliverPage(messages, content.getMsgSize(), list, offset, requestTime,
                    offset + received < content.getMsgSize());
        }
    }
}
