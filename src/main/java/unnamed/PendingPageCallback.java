/*
 * Adapts the waiting-list response to the shared page-loading callback. rows and total read the
 * list and record count, and deliver forwards them with the page and tag fixed at construction.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.WaitingList;
import com.solmero.lender.ui.myplans.quota.MyPlansQueuingListFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of the user's current places in plan queues to the queue list.
 */
public class PendingPageCallback extends PageLoadCallback<WaitingList> {

    private final MyPlansQueuingListFragment fragment;

    public PendingPageCallback(MyPlansQueuingListFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(WaitingList content) {
        // The item list is returned as the response holds it; a null list is passed through to the
        // base class unchanged.
        return content.getItems();
    }

    @Override
    protected long total(WaitingList content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        MyPlansQueuingListFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
