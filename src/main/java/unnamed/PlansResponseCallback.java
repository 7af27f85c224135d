/*
 * Feeds one page of public plans to the plans tab through the paging base class. It reads the
 * plans list and the record total from the content, and passes the page, with its tag and
 * more-flag, unchanged to onDataLoaded. A separate factory builds a plain callback for the
 * holdings report.
 */
package unnamed;

import com.solmero.lender.ui.account.assets.AssetsHoldingReportFragment;

import com.solmero.lender.net.api_v2.content.MyPlansHoldContent;

import com.solmero.android.network.APIResponse;

import com.solmero.lender.net.api_nb.content.Plans;
import com.solmero.lender.ui.browse.PlansFragment;

import java.util.List;

/**
 * Hands a page of the public plans to the plans tab.
 */
public class PlansResponseCallback extends PageLoadCallback<Plans> {

    private final PlansFragment fragment;

    public PlansResponseCallback(PlansFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(Plans content) {
        return content.getPlans();
    }

    @Override
    protected long total(Plans content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        PlansFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }

    /** The plans held, for the holdings report. */
    public static ResponseCallback<MyPlansHoldContent> create(final AssetsHoldingReportFragment fragment) {
        // The anonymous callback keeps only the fragment and forwards the whole response, with
        // data or without, to forwardPlansResponse, leaving any checks to the report.
        return new ResponseCallback<MyPlansHoldContent>() {
            @Override
            public void onResponse(APIResponse<MyPlansHoldContent> response) {
                AssetsHoldingReportFragment.forwardPlansResponse(fragment, response);
            }
        };
    }
}
