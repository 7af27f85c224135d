/*
 * Fits the shared paging callback to the queue history. It reads the rows and the total record
 * count from each page's content and passes them to the history fragment, together with the page,
 * tag and hasMore values the base class supplies.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.WaitingListHistory;
import com.solmero.lender.ui.myplans.quota.MyPlansQueueHistoryListFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of the user's past places in plan queues to the queue history.
 */
public class QueueHistoryCallback extends PageLoadCallback<WaitingListHistory> {

    private final MyPlansQueueHistoryListFragment fragment;

    /**
     * The page and tag are given to the base class; this class keeps only the fragment.
     */
    public QueueHistoryCallback(MyPlansQueueHistoryListFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(WaitingListHistory content) {
        return content.getItems();
    }

    @Override
    protected long total(WaitingListHistory content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        MyPlansQueueHistoryListFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
