/*
 * Adapts a page of UserSecuritizedLoansContent for PageLoadCallback. rows returns the notes list,
 * total returns the record count, and deliver passes every argument unchanged to
 * MyNotesInSaleFragment.onDataLoaded.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.UserSecuritizedLoansContent;
import com.solmero.lender.ui.mynotes.MyNotesInSaleFragment;

import java.util.List;

/**
 * Hands a page of the notes the user has put up for sale to the on-sale tab.
 */
public class SaleLoansCallback extends PageLoadCallback<UserSecuritizedLoansContent> {

    private final MyNotesInSaleFragment fragment;

    /**
     * page and tag go to the base class; this class keeps only the fragment.
     */
    public SaleLoansCallback(MyNotesInSaleFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(UserSecuritizedLoansContent content) {
        return content.getNotes();
    }

    @Override
    protected long total(UserSecuritizedLoansContent content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        MyNotesInSaleFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
