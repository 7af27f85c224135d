/*
 * Adapts the base page-load callback to the transfers tab. It pulls the loan rows and the total
 * record count out of each SecuritizedLoans answer and passes them to the fragment's static
 * handler. The handler also receives the page number, the request tag and the more-pages flag. A
 * separate static factory builds a plain callback for the holdings report's loans line, which
 * forwards the whole response with its adapter, node and view.
 */
package unnamed;

import com.solmero.lender.ui.account.assets.AssetsHoldingReportFragment;

import com.solmero.lender.net.api_v2.content.UserSecuritizedLoansContent;

import com.solmero.android.network.APIResponse;

import com.solmero.lender.v3.net.api_v2.content.SecuritizedLoans;
import com.solmero.lender.ui.browse.SecuritizedLoansFragment;

import java.util.List;

/**
 * Hands a page of the loans on offer for transfer to the transfers tab.
 */
public class LoansResponseCallback extends PageLoadCallback<SecuritizedLoans> {

    private final SecuritizedLoansFragment fragment;

    /**
     * The page and tag go to the base class; the fragment is kept only for the delivery step.
     */
    public LoansResponseCallback(SecuritizedLoansFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(SecuritizedLoans content) {
        // The rows are handed over as the content returns them, with no copying or filtering here.
        return content.getSecuritizedLoans();
    }

    @Override
    protected long total(SecuritizedLoans content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        // Delivery goes through a static method of the fragment, which receives every value it
        // needs as an argument.
        SecuritizedLoansFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }

    /** The loans on sale, for the loans line of the holdings report. */
    public static ResponseCallback<UserSecuritizedLoansContent> create(final AssetsHoldingReportFragment fragment,
            final ReportAdapter adapter, final ReportNode node, final android.view.View view) {
        return new ResponseCallback<UserSecuritizedLoansContent>() {
            @Override
            public void onResponse(APIResponse<UserSecuritizedLoansContent> response) {
                AssetsHoldingReportFragment.forwardLoansResponse(fragment, adapter, node, view, response);
            }
        };
    }
}
