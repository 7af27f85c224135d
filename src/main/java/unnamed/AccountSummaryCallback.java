/*
 * Fills the "mine" tab from the account summary answer. Page update and refresh stop happen first,
 * whatever the answer. The views are written only when there is data and the fragment still has a
 * view.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.main.MainFragmentMine;
import com.solmero.lender.v3.net.api_nb.content.AccountSummary;

/**
 * The user's account summary on the "mine" tab: the amounts (shown or masked as the user chose),
 * money being withdrawn, experience gold, coins, coupons and whether a bank card is bound.
 */
public class AccountSummaryCallback implements ResponseCallback<AccountSummary> {

    private final MainFragmentMine fragment;
    /**
     * When true, each answer also triggers the fragment's page update.
     */
    private final boolean updatePage;

    public AccountSummaryCallback(MainFragmentMine fragment, boolean updatePage) {
        this.fragment = fragment;
        this.updatePage = updatePage;
    }

    @Override
    public void onResponse(APIResponse<AccountSummary> response) {
        if (updatePage) {
            MainFragmentMine.triggerPageUpdate(fragment);
        }
        // Refreshing is stopped even for empty answers, so the spinner never stays.
        if (MainFragmentMine.getRefreshLayout(fragment) != null) {
            MainFragmentMine.getRefreshLayout(fragment).stopRefreshing();
        }
        AccountSummary summary = response.getData();
        // A null view means the fragment's layout is gone, so no view is touched.
        if (summary == null || fragment.getView() == null) {
            return;
        }
        MainFragmentMine.setAccountSummary(fragment, summary);
        MainFragmentMine.getRoot(fragment).setVisibility(View.VISIBLE);
        // When the "_number_options" preference was never saved, it reads as true.
        MainFragmentMine.updateAmountDisplay(fragment, MainFragmentMine.getImgvNumberDisplayOptions(fragment),
                PreferenceUtils.getPreferences().getBoolean("_number_options", true));
        // Missing locked details count as zero withdrawing, which hides the row. For example, 0
        // gives GONE and 50.0 gives VISIBLE.
        double withdrawing = summary.getLockedAmountDetails() == null ? 0 : summary.getLockedAmountDetails().getWithdraw();
        MainFragmentMine.getLayoutWithdrawing(fragment).setVisibility(withdrawing > 0 ? View.VISIBLE : View.GONE);
        MainFragmentMine.getTxtWithdrawing(fragment).setText(MoneyFormatter.formatMoney(withdrawing));
        MainFragmentMine.getTxtExperience(fragment).setText(MoneyFormatter.formatMoney(summary.getVirtualPrincipal()));
        MainFragmentMine.getTxtDRCoin(fragment).setText(String.valueOf(summary.getDrCoin()));
        MainFragmentMine.getTxtVoucher(fragment).setText(String.valueOf(summary.getAvailableCouponNum()));
        MainFragmentMine.getTxtBankCard(fragment).setText(summary.isBankCardBinded()
                ? R.string.mine_bank_card_bound : R.string.mine_bank_card_unbound);
    }
}
