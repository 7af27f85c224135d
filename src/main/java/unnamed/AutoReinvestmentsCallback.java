/*
 * Works out whether more plans remain after this page. It then passes the page number, its plans,
 * the total and the request stamp on to the fragment.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AutoReinvestments;
import com.solmero.lender.ui.account.AutoReinvestmentsFragment;

import java.util.List;

/**
 * A page of the plans with automatic reinvestment.
 */
public class AutoReinvestmentsCallback implements ResponseCallback<AutoReinvestments> {

    private final AutoReinvestmentsFragment fragment;
    private final int page;
    private final long stamp;

    public AutoReinvestmentsCallback(AutoReinvestmentsFragment fragment, int page, long stamp) {
        this.fragment = fragment;
        this.page = page;
        this.stamp = stamp;
    }

    @Override
    public void onResponse(APIResponse<AutoReinvestments> response) {
        AutoReinvestments content = response.getData();
        List<AutoReinvestments.UserPlan> plans = content == null ? null : content.getUserPlanList();
        long total = content == null ? 0 : content.getTotalRecords();
        // Page 0 counts nothing as already shown. For example, on page 1 with 20 shown, 20 new and
        // 45 in total, 40 < 45, so more remain.
        int shown = page == 0 ? 0 : fragment.getItems().size();
        boolean hasMore = plans != null && shown + plans.size() < total;
        AutoReinvestmentsFragment.onDataLoaded(fragment, total, plans, page, stamp, hasMore);
    }
}
