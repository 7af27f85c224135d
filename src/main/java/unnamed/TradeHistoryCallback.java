/*
 * Adapts a page of transferred notes for PageLoadCallback. It supplies that class with the rows
 * and the total read from the content, and forwards what the class delivers to the trade history
 * fragment.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.TransferedNotes;
import com.solmero.lender.ui.myplans.MyPlansTradeHistoryFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of the plan notes the user has transferred to the trade history list.
 */
public class TradeHistoryCallback extends PageLoadCallback<TransferedNotes> {

    private final MyPlansTradeHistoryFragment fragment;

    public TradeHistoryCallback(MyPlansTradeHistoryFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(TransferedNotes content) {
        // A null notes array gives null rather than an empty list; otherwise the list is a
        // fixed-size view over the array.
        return content.getNotes() == null ? null : Arrays.asList(content.getNotes());
    }

    @Override
    protected long total(TransferedNotes content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        MyPlansTradeHistoryFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
