/*
 * Shows the lender's account summary on the account details page. The loading view is dismissed,
 * the reply is stored through setSummary, and nine money fields are formatted with MoneyUtils into
 * their text views.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.LrSummaryContent;
import com.solmero.lender.net.api.content.LrSummaryContentSummary;
import com.solmero.lender.ui.account.AccountDetailsActivity;

/**
 * The lender's account summary: the account details page shows its figures.
 */
public class SummaryCallback implements ResponseCallback<LrSummaryContent> {

    private final AccountDetailsActivity activity;

    public SummaryCallback(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<LrSummaryContent> response) {
        // Dismissed before any check, so a reply without data still removes the loading view.
        activity.dismissLoading(true);
        // The figures shown come from the value setSummary returns, not directly from
        // response.getData().
        LrSummaryContent content = AccountDetailsActivity.setSummary(activity, response.getData());
        LrSummaryContentSummary s = content == null ? null : content.getSummary();
        // Without a summary, the views keep their previous text; nothing is cleared.
        if (s == null) {
            return;
        }
        AccountDetailsActivity.getTotalAssetsView(activity).setText(MoneyUtils.format(s.getTotalAssets()));
        AccountDetailsActivity.getAddedFundsView(activity).setText(MoneyUtils.format(s.getAddedFunds()));
        // This view shows the pending-withdrawal amount (getPendingwithdrawal), not a total of
        // completed withdrawals.
        AccountDetailsActivity.getWithdrawFundsView(activity).setText(MoneyUtils.format(s.getPendingwithdrawal()));
        AccountDetailsActivity.getInFundingAmountView(activity).setText(MoneyUtils.format(s.getInFundingAmount()));
        AccountDetailsActivity.getCashBalanceView(activity).setText(MoneyUtils.format(s.getCashBalance()));
        AccountDetailsActivity.getTotalLentAmountView(activity).setText(MoneyUtils.format(s.getTotalLentAmount()));
        AccountDetailsActivity.getPrincipalReceivedView(activity).setText(MoneyUtils.format(s.getPrincipalReceived()));
        AccountDetailsActivity.getInterestEarnedView(activity).setText(MoneyUtils.format(s.getInterestEarned()));
        AccountDetailsActivity.getLateFeePendingView(activity).setText(MoneyUtils.format(s.getLateFeePending()));
    }
}
