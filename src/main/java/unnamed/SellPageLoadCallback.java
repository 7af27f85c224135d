/*
 * Adapts the generic page loader to the holdings response. Rows come from the holding list and the
 * total from getTotalRecords. The page is then handed to the fragment's onDataLoaded with the page
 * number, tag and whether more pages follow.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.solmero.lender.ui.myplans.SellSingleTypePlanFragment;

import java.util.List;

/**
 * Hands a page of a plan's holdings to the list they can be sold from.
 */
public class SellPageLoadCallback extends PageLoadCallback<MyPlansHoldDetailsContent> {

    private final SellSingleTypePlanFragment fragment;

    public SellPageLoadCallback(SellSingleTypePlanFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(MyPlansHoldDetailsContent content) {
        return content.getHoldingList();
    }

    @Override
    protected long total(MyPlansHoldDetailsContent content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        SellSingleTypePlanFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
