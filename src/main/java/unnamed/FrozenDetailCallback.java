/*
 * Re-reads the raw reply as an AccountAssetProfile and writes its total locked amount and its
 * three locked parts into the activity's views, each formatted by MoneyUtils.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AccountAssetProfile;
import com.solmero.lender.ui.account.AccountFrozenDetailActivity;

/**
 * The frozen funds, by plans, loans and withdrawals in progress.
 */
public class FrozenDetailCallback implements ResponseCallback<RawContent> {

    private final AccountFrozenDetailActivity activity;

    public FrozenDetailCallback(AccountFrozenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // Loading is hidden before any check, so it goes away even when the reply carries no data.
        activity.dismissLoading(true);
        AccountAssetProfile p = TypedResponses.retype(response, "api/v2/user/accountprofile/frozen",
                AccountAssetProfile.class).getData();
        if (p == null) {
            return;
        }
        activity.txtFrozenAmount.setText(MoneyUtils.format(p.getLockedAmount()));
        AccountAssetProfile.LockedAmountDetails d = p.getLockedAmountDetails();
        // Without the breakdown only the total is updated; the three rows keep whatever they
        // showed.
        if (d != null) {
            activity.layoutPlansFrozen.setDescription(MoneyUtils.format(d.getPlanLockedAmount()));
            activity.layoutLoansFrozen.setDescription(MoneyUtils.format(d.getLoanLockedAmount()));
            activity.layoutWithdrawFrozen.setDescription(MoneyUtils.format(d.getWithdrawLockedAmount()));
        }
    }
}
