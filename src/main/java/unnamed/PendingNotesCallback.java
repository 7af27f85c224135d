/*
 * Adapts the in-funding notes response to the shared page-loading callback. rows and total pull
 * the list and count out of the response, and deliver hands them to the fragment together with the
 * page and tag given at construction.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.NotesContent;
import com.solmero.lender.ui.mynotes.MyNotesInFundingFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of the user's notes (the list MyNotesInFundingFragment asked for) to that tab.
 */
public class PendingNotesCallback extends PageLoadCallback<NotesContent> {

    private final MyNotesInFundingFragment fragment;

    public PendingNotesCallback(MyNotesInFundingFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(NotesContent content) {
        // A missing items array gives null rather than an empty list. Arrays.asList wraps the
        // array without copying it.
        return content.getItems() == null ? null : Arrays.asList(content.getItems());
    }

    @Override
    protected long total(NotesContent content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        MyNotesInFundingFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
