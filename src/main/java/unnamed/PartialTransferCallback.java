/*
 * Adapts the partial transfer answer to PageLoadCallback: the items list and the total record
 * count are read from the content, and the base class hands them on with the page and tag to the
 * partial-traded fragment.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.MyPlansPartialTransferContent;
import com.solmero.lender.ui.myplans.MyPlansPartialTradedFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands the partial transfers of a held plan note to that list.
 */
public class PartialTransferCallback extends PageLoadCallback<MyPlansPartialTransferContent> {

    private final MyPlansPartialTradedFragment fragment;

    public PartialTransferCallback(MyPlansPartialTradedFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(MyPlansPartialTransferContent content) {
        // A null items list becomes an empty list in the base class, which makes hasMore false.
        return content.getItems();
    }

    @Override
    protected long total(MyPlansPartialTransferContent content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        MyPlansPartialTradedFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
