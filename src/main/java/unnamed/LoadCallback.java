/*
 * Delivers one page of a paged list response to the fragment that built the callback, either the
 * experience-money records screen or the app message list. Each constructor sets only its own
 * fragment, and onResponse branches on which one is non-null. Offset and requestTime go back
 * unchanged so the fragment can match the page to its request. Whether more pages follow is found
 * by adding the rows already held to the rows received and comparing with the server's total.
 */
package unnamed;

import com.solmero.lender.ui.account.VirtualDetailsFragment;

import com.solmero.lender.net.api_v2.content.ExperienceGoldContent;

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

    /** The experience-money records: the page asked for (offset is the page index). */
    private VirtualDetailsFragment virtualDetails;

    /**
     * Used by the records screen, where offset holds a page index rather than a row offset.
     */
    public LoadCallback(VirtualDetailsFragment fragment, int page, long requestTime) {
        this.messages = null;
        this.offset = page;
        this.requestTime = requestTime;
        this.virtualDetails = fragment;
    }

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
        // Records branch: a page at offset 0 counts no rows as already shown; later pages count
        // the fragment's current items. Example: 20 shown and 10 received against a total of 35
        // gives 30 < 35, so hasMore is true.
        if (virtualDetails != null) {
            Object records = response.getData();
            ExperienceGoldContent content = records instanceof ExperienceGoldContent ? (ExperienceGoldContent) records : null;
            List<ExperienceGoldContent.Record> list = content == null ? null : content.getRecords();
            long total = content == null ? 0 : content.getTotalCount();
            int shown = offset == 0 ? 0 : virtualDetails.getItems().size();
            boolean hasMore = list != null && shown + list.size() < total;
            VirtualDetailsFragment.notifyDataLoaded(virtualDetails, total, list, offset, requestTime, hasMore);
            VirtualDetailsFragment.refreshRealNameHeaderOf(virtualDetails);
            return;
        }
        Object data = response.getData();
        // Messages branch: offset is a row offset, so offset 20 plus 10 received against a message
        // size of 30 means no further page. Data of another type is ignored.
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
