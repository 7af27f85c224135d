/*
 * Feeds one page of a plan's investment records to the plan investments screen. The constructor
 * passes the page number and tag to the paging base class, and the rows and total overrides read
 * the joined records and the record count from the loaded content. deliver then passes the page,
 * with its tag and more-flag, unchanged to the fragment's loadListData.
 */
package unnamed;

import com.solmero.lender.v3.net.api_v2.content.PlanJoinedRecordsContent;
import com.solmero.lender.ui.loan.PlanInvestmentsFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of the investments made in a plan to the plan's investment records.
 */
public class PlanInvestmentsCallback extends PageLoadCallback<PlanJoinedRecordsContent> {

    private final PlanInvestmentsFragment fragment;

    public PlanInvestmentsCallback(PlanInvestmentsFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(PlanJoinedRecordsContent content) {
        return content.getJoinedRecords();
    }

    @Override
    protected long total(PlanJoinedRecordsContent content) {
        return content.getTotalrecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        PlanInvestmentsFragment.loadListData(fragment, total, rows, page, tag, hasMore);
    }
}
