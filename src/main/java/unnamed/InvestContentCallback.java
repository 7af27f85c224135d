package unnamed;

import android.content.Intent;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentMine;
import com.solmero.lender.v3.net.api_nb.content.AccountSummary;
import com.solmero.lender.net.api_v2.content.InvestContent;
import com.solmero.lender.ui.account.payment.RechargeActivity;
import com.solmero.lender.ui.account.payment.WithdrawActivity;
import com.solmero.lender.ui.settings.SettingBankCardInfoActivity;

/**
 * Before a recharge or withdrawal: the user's investments are kept for the tab, and the recharge
 * (or withdrawal) screen opens; without a bound card the card screen comes first, and the tab
 * goes on when it returns with OK.
 */
public class InvestContentCallback implements ResponseCallback<InvestContent> {

    private final MainFragmentMine fragment;
    private final boolean recharge;

    public InvestContentCallback(MainFragmentMine fragment, boolean recharge) {
        this.fragment = fragment;
        this.recharge = recharge;
    }

    @Override
    public void onResponse(APIResponse<InvestContent> response) {
        MainFragmentMine.triggerPageUpdate(fragment);
        MainFragmentMine.setInvestContent(fragment, response.getData());
        if (fragment.getActivity() == null) {
            return;
        }
        AccountSummary summary = MainFragmentMine.getAccountSummary(fragment);
        if (summary != null && summary.isBankCardBinded()) {
            fragment.startActivity(new Intent(fragment.getActivity(), recharge ? RechargeActivity.class : WithdrawActivity.class));
        } else {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), SettingBankCardInfoActivity.class),
                    recharge ? MainFragmentMine.getRechargeRequestCode() : MainFragmentMine.getWithdrawRequestCode());
        }
    }
}
