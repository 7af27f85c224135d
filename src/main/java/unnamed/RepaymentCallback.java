package unnamed;

import com.solmero.lender.net.api_v2.content.NotesContent;
import com.solmero.lender.ui.myplans.MyPlansRepaymentFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of the user's plan notes being repaid to the repayment list.
 */
public class RepaymentCallback extends PageLoadCallback<NotesContent> {

    private final MyPlansRepaymentFragment fragment;

    public RepaymentCallback(MyPlansRepaymentFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(NotesContent content) {
        return content.getItems() == null ? null : Arrays.asList(content.getItems());
    }

    @Override
    protected long total(NotesContent content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        MyPlansRepaymentFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
