/*
 * Passes a page of transactions to the history fragment with whether more follow; the page and
 * stamp given at construction go back unchanged.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetAccountHistoryContent;
import com.solmero.lender.ui.account.transactionhistory.TransactionHistoryPagerFragment;

import java.util.List;

/**
 * A page of the user's transactions.
 */
public class TransactionsCallback implements ResponseCallback<GetAccountHistoryContent> {

    private final TransactionHistoryPagerFragment fragment;
    private final int page;
    private final long stamp;

    public TransactionsCallback(TransactionHistoryPagerFragment fragment, int page, long stamp) {
        this.fragment = fragment;
        this.page = page;
        this.stamp = stamp;
    }

    @Override
    public void onResponse(APIResponse<GetAccountHistoryContent> response) {
        GetAccountHistoryContent content = response.getData();
        List history = content == null ? null : content.getHistory();
        long total = content == null ? 0 : content.getTotalRecords();
        // Page 0 counts nothing as already shown; a later page adds the fragment's current rows.
        // E.g. 20 shown plus 20 received against 45 total gives 40 < 45, so more remain.
        int shown = page == 0 ? 0 : fragment.getItems().size();
        boolean hasMore = history != null && shown + history.size() < total;
        fragment.onDataLoaded(total, history, page, stamp, hasMore);
    }
}
