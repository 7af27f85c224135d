/*
 * Passes a page of a loan's investments to the records fragment, along with the page and tag it
 * sent. When the response has summary data and the fragment has a view, the invested total and the
 * loan's requested amount are written into two header views.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.LoanInvestments;
import com.solmero.lender.ui.loan.LoanDetailsActivity;
import com.solmero.lender.ui.loan.LoanDetailsInvestmentRecordsFragment;

import java.util.Collections;
import java.util.List;

/**
 * Hands a page of a loan's investment records to the records tab, and shows above them how much
 * has been invested of the amount the borrower asked for.
 */
public class LoanInvestmentsCallback implements ResponseCallback<LoanInvestments> {

    private final LoanDetailsInvestmentRecordsFragment fragment;
    private final int page;
    private final long tag;

    public LoanInvestmentsCallback(LoanDetailsInvestmentRecordsFragment fragment, int page, long tag) {
        this.fragment = fragment;
        this.page = page;
        this.tag = tag;
    }

    @Override
    public void onResponse(APIResponse<LoanInvestments> response) {
        LoanInvestments content = response.getData();
        // A missing response or record list becomes an empty list, so the delivery below gets rows
        // and a total of 0 instead of failing.
        List<LoanInvestments.Record> rows = content == null || content.getRecords() == null
                ? Collections.<LoanInvestments.Record>emptyList() : content.getRecords();
        if (content != null && content.getSummaryData() != null && fragment.getView() != null) {
            LoanDetailsInvestmentRecordsFragment.getInvestAmountView(fragment)
                    .setText(MoneyFormatter.formatMoney(content.getSummaryData().getAmount()));
            // The requested amount comes from the host activity's loaded detail, so it shows only
            // inside a LoanDetailsActivity that already holds loan info.
            if (fragment.getActivity() instanceof LoanDetailsActivity) {
                LoanDetailsActivity host = (LoanDetailsActivity) fragment.getActivity();
                if (host.loanDetail != null && host.loanDetail.getLoanInfo() != null) {
                    LoanDetailsInvestmentRecordsFragment.getRequestAmountView(fragment)
                            .setText(MoneyFormatter.formatMoney(host.loanDetail.getLoanInfo().getAmount()));
                }
            }
        }
        // hasMore is true whenever this page had rows, so paging stops at the first empty page.
        LoanDetailsInvestmentRecordsFragment.appendPage(fragment, content == null ? 0 : content.getTotalRecords(),
                rows, page, tag, !rows.isEmpty());
    }
}
