package unnamed;

import android.app.Activity;
import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.ThirdPartyLoginContent;
import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

import solmero.com.R;

/**
 * The account was created with the code: the session is open and the "invest now / not now"
 * choice appears in place of the confirm button.
 */
public class VerifyRegCodeCallback implements ResponseCallback<ThirdPartyLoginContent> {

    private final AccountVerifyCellphoneActivity activity;

    public VerifyRegCodeCallback(AccountVerifyCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<ThirdPartyLoginContent> response) {
        activity.dismissLoading(true);
        SessionManager.markSessionActive(true);
        MainNavigator.onLoggedIn(activity);
        activity.setResult(Activity.RESULT_OK);
        activity.findViewById(R.id.register_confirm_btn).setVisibility(View.GONE);
        activity.findViewById(R.id.login_dialog_continue_btn).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.login_dialog_noinvest_btn).setVisibility(View.VISIBLE);
    }
}
