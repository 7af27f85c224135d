/*
 * Fills the principal detail screen from the loaded profile: the total, the plan share and the
 * loan share, each formatted by MoneyUtils.format. It then reveals the screen's root layout.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.PrincipalProfile;
import com.solmero.lender.ui.account.AccountPrincipalDetailActivity;

/**
 * The principal still out, by plans and loans.
 */
public class PrincipalDetailCallback implements ResponseCallback<PrincipalProfile> {

    private final AccountPrincipalDetailActivity activity;

    public PrincipalDetailCallback(AccountPrincipalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<PrincipalProfile> response) {
        // Ends the loading state before the data check, so the spinner stops even when the answer
        // has no data.
        activity.dismissLoading(true);
        PrincipalProfile p = response.getData();
        if (p == null) {
            // With no data, no amounts change and the root layout keeps its current visibility.
            return;
        }
        AccountPrincipalDetailActivity.getTxtPrincipalAmount(activity).setText(MoneyUtils.format(p.getTotalPrincipal()));
        AccountPrincipalDetailActivity.getLayoutPlansPrincipal(activity).setDescription(MoneyUtils.format(p.getPlanPrincipal()));
        AccountPrincipalDetailActivity.getLayoutLoansPrincipal(activity).setDescription(MoneyUtils.format(p.getLoanPrincipal()));
        // Made visible only after all three values are set, so the layout never appears half
        // filled.
        AccountPrincipalDetailActivity.getLayoutRoot(activity).setVisibility(View.VISIBLE);
    }
}
