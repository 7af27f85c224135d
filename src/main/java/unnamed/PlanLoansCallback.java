/*
 * Feeds one page of a plan's loans of one grade to that grade's list. The constructor hands page
 * and tag to the paging base class, and the rows and total overrides read the loan items and
 * record count from the content. deliver passes everything unchanged to the fragment's
 * loadListData.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.InvestLoans;
import com.solmero.lender.ui.loan.PlanGradeFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of a plan's loans of one grade to that grade's list.
 */
public class PlanLoansCallback extends PageLoadCallback<InvestLoans> {

    private final PlanGradeFragment fragment;

    public PlanLoansCallback(PlanGradeFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(InvestLoans content) {
        return content.getLoanItems();
    }

    @Override
    protected long total(InvestLoans content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        PlanGradeFragment.loadListData(fragment, total, rows, page, tag, hasMore);
    }
}
