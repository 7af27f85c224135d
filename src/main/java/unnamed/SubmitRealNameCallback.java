/*
 * When the real-name reply arrives, the loading view is dismissed, MainNavigator is told the user
 * is authenticated, and the registration moves on to its trade-password step.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.RegistRealNameActivity;

/**
 * The real name was accepted: the registration goes on to the trade password.
 */
public class SubmitRealNameCallback implements ResponseCallback<RawContent> {

    private final RegistRealNameActivity activity;
    private final String realName;

    public SubmitRealNameCallback(RegistRealNameActivity activity, String realName) {
        this.activity = activity;
        this.realName = realName;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        // The navigator hears of the authentication before the screen moves on to the
        // trade-password step.
        MainNavigator.onRealNameAuthenticated(activity);
        RegistRealNameActivity.proceedToTradeKeyFor(activity);
    }
}
