/*
 * Fills the total-assets page's amount fields from the account detail answer, each passed through
 * formatAmount. The answer is read as an AccountAssetProfile whatever T is, so T only has to match
 * the request this callback is attached to.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AccountAssetProfile;
import com.solmero.lender.ui.account.AccountNewDetailsActivity;

/**
 * The breakdown of the total assets (balance, frozen and principal amounts, each by plans and
 * loans): the total assets page shows it.
 */
public class AccountDetailCallback<T extends com.solmero.android.network.JSONDeserializable> implements ResponseCallback<T> {

    private final AccountNewDetailsActivity activity;

    public AccountDetailCallback(AccountNewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<T> response) {
        // Dismissed before any check, so the loading indicator closes even when the answer carries
        // no data.
        activity.dismissLoading(true);
        // TypedResponses.retype is given the detail path and AccountAssetProfile.class, so the
        // data is used as an asset profile regardless of T.
        AccountAssetProfile p = TypedResponses.retype(response, "api/v2/user/accountprofile/detail",
                AccountAssetProfile.class).getData();
        // With no data, every field keeps its previous text.
        if (p == null) {
            return;
        }
        AccountNewDetailsActivity.getTotalAssetsAmount(activity).setText(AccountNewDetailsActivity.formatAmount(p.getTotalAssets()));
        AccountNewDetailsActivity.getBalanceAmount(activity).setText(AccountNewDetailsActivity.formatAmount(p.getAvailableCash()));
        AccountNewDetailsActivity.getFrozenAmount(activity).setText(AccountNewDetailsActivity.formatAmount(p.getLockedAmount()));
        AccountNewDetailsActivity.getPrincipalAmount(activity).setText(AccountNewDetailsActivity.formatAmount(p.getOutstandingPrincipal()));
        // The principal breakdown is optional. When it is absent, the plan and loan principal rows
        // are left as they were.
        if (p.getPrincipalDetails() != null) {
            AccountNewDetailsActivity.getPlansPrincipal(activity).setText(AccountNewDetailsActivity.formatAmount(p.getPrincipalDetails().getPlanPrincipal()));
            AccountNewDetailsActivity.getLoansPrincipal(activity).setText(AccountNewDetailsActivity.formatAmount(p.getPrincipalDetails().getLoanPrincipal()));
        }
        // The same holds for the frozen breakdown: a missing block leaves the plan, loan and
        // withdraw frozen rows unchanged.
        if (p.getLockedAmountDetails() != null) {
            AccountNewDetailsActivity.getPlansFrozen(activity).setText(AccountNewDetailsActivity.formatAmount(p.getLockedAmountDetails().getPlanLockedAmount()));
            AccountNewDetailsActivity.getLoansFrozen(activity).setText(AccountNewDetailsActivity.formatAmount(p.getLockedAmountDetails().getLoanLockedAmount()));
            AccountNewDetailsActivity.getWithdrawFrozen(activity).setText(AccountNewDetailsActivity.formatAmount(p.getLockedAmountDetails().getWithdrawLockedAmount()));
        }
    }
}
