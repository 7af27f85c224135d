/*
 * Decides where a recharge or withdrawal starts once the user's profile arrives. The missing real
 * name is handled first, then the missing trade password, and only a profile with both opens the
 * payment screen directly. The fragment's recharging flag picks the request code and the payment
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.AccountNewPageFragment;
import com.solmero.lender.ui.account.SetTradePasswordActivity;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.solmero.lender.ui.account.payment.RechargeActivity;
import com.solmero.lender.ui.account.payment.WithdrawActivity;

/**
 * Before a recharge or withdrawal: a user without a real name, or without a trade password, sets
 * it first (the payment opens when that screen returns OK, requests 100/101); otherwise the
 * payment opens at once.
 */
public class PaymentAssetsCallback implements ResponseCallback<GetProfileContent> {

    private final AccountNewPageFragment fragment;

    public PaymentAssetsCallback(AccountNewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        // The loading indicator is hidden before any check, so it also closes when nothing opens.
        AccountNewPageFragment.hideLoading(fragment);
        GetProfileContent profile = response.getData();
        // A detached fragment, which has no activity to build intents from, or an absent profile
        // ends the flow with no screen opened.
        if (fragment.getActivity() == null || profile == null) {
            return;
        }
        boolean recharging = AccountNewPageFragment.isRecharging(fragment);
        // For example, a recharge gives 100 and a withdrawal gives 101.
        int requestCode = recharging ? 100 : 101;
        // The real name is tested first, so a user missing both is sent to real-name
        // authentication before the trade password.
        if (TextUtils.isEmpty(profile.getRealName())) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), RealNameAuthenticationActivity.class), requestCode);
        } else if (!profile.getIsPaymentPwdSet()) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), SetTradePasswordActivity.class), requestCode);
        } else {
            // A plain startActivity is used here, because no result is awaited once both are set.
            fragment.startActivity(new Intent(fragment.getActivity(),
                    recharging ? RechargeActivity.class : WithdrawActivity.class));
        }
    }
}
