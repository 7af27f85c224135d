/*
 * Adapts a page of invested loans to the PageLoadCallback base. It supplies the loan rows and the
 * total record count from the content, and passes what deliver receives, including hasMore, to the
 * fragment.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.InvestLoans;
import com.solmero.lender.ui.myplans.MyPlansInvestFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of the loans a held plan has invested in to that list.
 */
public class InvestLoansCallback extends PageLoadCallback<InvestLoans> {

    private final MyPlansInvestFragment fragment;

    public InvestLoansCallback(MyPlansInvestFragment fragment, int page, long tag) {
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

    /**
     * Every argument goes unchanged to the fragment's loadLoansFor.
     */
    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        fragment.loadLoansFor(total, rows, page, tag, hasMore);
    }
}
