/*
 * Chains two queries for the recharge screen. The fast-pay limit answer is stored first, then the
 * bound card is requested. With a card, the screen shows it and refreshes the limits. Without one,
 * it loads the supported bank names instead.
 */
package unnamed;

import android.text.TextUtils;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAccountDetails;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.account.payment.RechargeActivity;

/**
 * The fast-pay limits and then the user's bound card: the recharge screen shows the card and its
 * limits; with no card bound the supported banks are offered.
 */
public class BankDetailsCallback implements ResponseCallback<BankAmountMaxLimit> {

    private final RechargeActivity activity;

    public BankDetailsCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankAmountMaxLimit> response) {
        // A null answer keeps any limits stored earlier instead of clearing them.
        if (response.getData() != null) {
            activity.amountLimit = response.getData();
        }
        // The card query is sent only after the limits are stored, so refreshLimitView below can
        // read them.
        activity.sendRequest(new BankBindInfoRequest(), new ResponseCallback<BankAccountDetails>() {
            @Override
            public void onResponse(APIResponse<BankAccountDetails> details) {
                BankAccountDetails account = details.getData();
                // As elsewhere, a card counts as bound only when its number is non-empty.
                if (account != null && account.getData() != null && !TextUtils.isEmpty(account.getData().getCardNum())) {
                    activity.boundBankAccount = account;
                    activity.accountId = String.valueOf(account.getData().getAccountId());
                    activity.bankName = account.getData().getCardBankNm();
                    activity.bankCardNumber = account.getData().getCardNum();
                    // The card fields are all assigned before the view is updated and the limits
                    // are refreshed.
                    activity.updateBoundCard();
                    activity.dismissLoading(true);
                    activity.refreshLimitView();
                } else {
                    // Loading is not dismissed on this path; it stays up while the bank names are
                    // fetched.
                    activity.loadBankNameOptions();
                }
            }
        });
    }
}
