package unnamed;

import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.solmero.lender.ui.myplans.MyPlanDetailsFragment;

import java.util.List;

/**
 * Hands a page of a held plan's holdings to its details list; the first holding is kept as the
 * one the details speak of.
 */
public class HoldDetailsCallback extends PageLoadCallback<MyPlansHoldDetailsContent> {

    private final MyPlanDetailsFragment fragment;

    public HoldDetailsCallback(MyPlanDetailsFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(MyPlansHoldDetailsContent content) {
        List<MyPlansHoldDetailsContent.HoldItem> items = content.getHoldingList();
        if (items != null && !items.isEmpty()) {
            MyPlanDetailsFragment.setHoldItem(fragment, items.get(0));
        }
        return items;
    }

    @Override
    protected long total(MyPlansHoldDetailsContent content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        MyPlanDetailsFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
