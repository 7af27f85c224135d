/*
 * Refreshes the mine page, then decides whether the balance tip icon shows. The icon is visible
 * when any of the plan, loan or withdrawal locked amounts is above zero, and hidden otherwise.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentMine;
import com.solmero.lender.v3.net.api_nb.content.AccountSummary;

/**
 * The user's asset overview: when part of the balance is locked (in plans, loans or withdrawals)
 * the balance tip is shown.
 */
public class AssetOverviewCallback implements ResponseCallback<AccountSummary> {

    private final MainFragmentMine fragment;

    public AssetOverviewCallback(MainFragmentMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<AccountSummary> response) {
        // The refresh runs before the checks, so it happens even when the answer has no data or
        // the view is gone.
        MainFragmentMine.triggerPageRefresh(fragment);
        AccountSummary overview = response.getData();
        if (overview == null || fragment.getView() == null) {
            return;
        }
        boolean locked = overview.getLockedAmountDetails() != null
                && (overview.getLockedAmountDetails().getPlan() > 0 || overview.getLockedAmountDetails().getLoan() > 0
                || overview.getLockedAmountDetails().getWithdraw() > 0);
        MainFragmentMine.getImgBalanceTips(fragment).setVisibility(locked ? View.VISIBLE : View.GONE);
    }
}
