/*
 * Supplies PageLoadCallback's three hooks for collection log responses. It reads the rows and the
 * item count from the content, then passes them to the fragment's appendPage together with the
 * page, tag and hasMore values.
 */
package unnamed;

import com.solmero.lender.net.api.content.GetCollectionLogContent;
import com.solmero.lender.ui.loan.CollectionRecordsFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of a loan's collection log to the collection records tab.
 */
public class CollectionLogCallback extends PageLoadCallback<GetCollectionLogContent> {

    private final CollectionRecordsFragment fragment;

    public CollectionLogCallback(CollectionRecordsFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(GetCollectionLogContent content) {
        // A null array gives null rather than an empty list. Arrays.asList wraps the array without
        // copying it.
        return content.getCollectionLogVos() == null ? null : Arrays.asList(content.getCollectionLogVos());
    }

    @Override
    protected long total(GetCollectionLogContent content) {
        // The total is the server's item count, not the number of rows in this page.
        return content.getItemsNumber();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        CollectionRecordsFragment.appendPage(fragment, total, rows, page, tag, hasMore);
    }
}
