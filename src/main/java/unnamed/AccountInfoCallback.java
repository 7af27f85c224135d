package unnamed;

import com.solmero.lender.ui.account.payment.RechargeActivity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.net.api.content.GetProfileContent;

/**
 * Callbacks of the user's account information.
 */
public final class AccountInfoCallback implements ResponseCallback<GetProfileContent> {

    /** The recharge screen: the account the recharge goes to ("accountId" of the answer). */
    private RechargeActivity recharge;

    public AccountInfoCallback(RechargeActivity activity) {
        this.recharge = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        org.json.JSONObject content = response.getJsonContent();
        if (recharge != null && content != null && content.has("accountId")) {
            recharge.accountId = content.optString("accountId");
        }
    }


    private AccountInfoCallback() {
    }

    /** After a login the main screen goes on to load the user's real-name state. */
    public static ResponseCallback<GetProfileContent> create(final MainActivity activity) {
        return new ResponseCallback<GetProfileContent>() {
            @Override
            public void onResponse(APIResponse<GetProfileContent> response) {
                MainActivity.loadRealNameInfoFor(activity);
            }
        };
    }
}
