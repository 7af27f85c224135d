/*
 * Handles the answer to the promotion-code check on the recharge screen. It stores the returned
 * token and hides the promotion input. When the callback was built with recharge true, the payment
 * goes on by WeChat, by submitting a bank account or by querying the bank gateway.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.RechargeActivity;

import org.json.JSONObject;

import solmero.com.R;

/**
 * The promotion code was accepted: its token is kept for the recharge; when the recharge button
 * asked, the recharge goes on.
 */
public class PromotionVerifyCallback implements ResponseCallback<RawContent> {

    private final RechargeActivity activity;
    private final boolean recharge;

    public PromotionVerifyCallback(RechargeActivity activity, boolean recharge) {
        this.activity = activity;
        this.recharge = recharge;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        JSONObject json = response.getData() == null ? null : response.getData().getJson();
        // The key token is read first, then authToken. With no data, or with neither key, the
        // token is an empty string; for example {"authToken":"x"} gives x.
        activity.authToken = json == null ? "" : json.optString("token", json.optString("authToken", ""));
        activity.txtExpand.setText(R.string.activity_recharge_promotion_code);
        activity.layoutPromotion.setVisibility(View.GONE);
        if (recharge) {
            if (activity.paymentMethod == RechargeActivity.PaymentMethod.WeChat) {
                activity.startWechatPay();
            } else if (activity.boundBankAccount == null || activity.boundBankAccount.getData() == null) {
                activity.submitBankAccount();
            } else {
                activity.queryBankGateway();
            }
        }
    }
}
