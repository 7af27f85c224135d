package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * Before a plan is bought the user's profile is checked: someone who has not given their real
 * name is sent to do that; otherwise the purchase is sent.
 */
public class CheckBeforeInvestCallback implements ResponseCallback<GetProfileContent> {

    private final InvestmentActivity activity;
    private final String tradePassword;
    private final double amount;

    public CheckBeforeInvestCallback(InvestmentActivity activity, String tradePassword, double amount) {
        this.activity = activity;
        this.tradePassword = tradePassword;
        this.amount = amount;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        GetProfileContent profile = response.getData();
        if (profile != null && TextUtils.isEmpty(profile.getRealName())) {
            activity.dismissLoading(true);
            activity.startActivity(new Intent(activity, RealNameAuthenticationActivity.class));
            return;
        }
        activity.sendInvestRequest(tradePassword);
    }
}
