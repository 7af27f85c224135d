/*
 * Stores the account profile answer in the fragment, ends its loading state and, when data is
 * present, shows the content and writes each figure through MoneyUtils.format.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AccountProfile;
import com.solmero.lender.ui.account.AccountNewPageFragment;

/**
 * The account page's figures: today's earnings, total assets, experience money, balance,
 * principal and frozen funds.
 */
public class AccountProfileCallback implements ResponseCallback<AccountProfile> {

    private final AccountNewPageFragment fragment;

    public AccountProfileCallback(AccountNewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<AccountProfile> response) {
        // The value setProfile returns is the profile shown below.
        AccountProfile p = AccountNewPageFragment.setProfile(fragment, response.getData());
        // Loading is hidden before the null check, so it ends on an empty answer too.
        AccountNewPageFragment.hideLoading(fragment);
        // Without a profile, the content and details layout stay in whatever visibility they had.
        if (p == null) {
            return;
        }
        AccountNewPageFragment.setContentShown(fragment, true);
        AccountNewPageFragment.getLayoutDetails(fragment).setVisibility(android.view.View.VISIBLE);
        AccountNewPageFragment.getTxtTodayEarnings(fragment).setText(MoneyUtils.format(p.getTodayEarnings()));
        AccountNewPageFragment.getTxtTotalAssets(fragment).setText(MoneyUtils.format(p.getTotalAssets()));
        AccountNewPageFragment.getTxtVirtualAssets(fragment).setText(MoneyUtils.format(p.getVirtualPrincipal()));
        AccountNewPageFragment.getTxtBalance(fragment).setText(MoneyUtils.format(p.getAvailableCash()));
        AccountNewPageFragment.getTxtPrincipal(fragment).setText(MoneyUtils.format(p.getOutstandingPrincipal()));
        AccountNewPageFragment.getTxtFrozenFunds(fragment).setText(MoneyUtils.format(p.getLockedAmount()));
    }
}
