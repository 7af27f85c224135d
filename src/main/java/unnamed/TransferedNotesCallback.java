/*
 * Fits the paging callback to the transferred notes: rows and total read the notes list and record
 * count from an answer, and deliver passes a loaded page on to the transferred tab's fragment.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.TransferedLoans;
import com.solmero.lender.ui.mynotes.MyNotesTransferedFragment;

import java.util.List;

/**
 * Hands a page of the notes the user has transferred to the transferred tab.
 */
public class TransferedNotesCallback extends PageLoadCallback<TransferedLoans> {

    private final MyNotesTransferedFragment fragment;

    public TransferedNotesCallback(MyNotesTransferedFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(TransferedLoans content) {
        return content.getNotes();
    }

    @Override
    protected long total(TransferedLoans content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        // Goes through a static method of the fragment, with the fragment given at construction.
        MyNotesTransferedFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
