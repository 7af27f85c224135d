package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;

import solmero.com.R;

/**
 * The identity on file after the real-name check: when it carries the name submitted, the check
 * is done (the profile is reloaded and the screen closes with RESULT_OK).
 */
public class IdentityResponseCallback implements ResponseCallback<RawContent> {

    private final RealNameAuthenticationActivity activity;
    private final String name;

    public IdentityResponseCallback(RealNameAuthenticationActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        RawContent content = response.getData();
        String realName = content == null || content.getJson() == null ? null : content.getJson().optString("realName", null);
        if (TextUtils.isEmpty(realName) || !realName.equals(name)) {
            ToastUtils2.show(activity, R.string.errorRealNameIDNUllOrInvalid);
            return;
        }
        RealNameAuthenticationActivity.reloadAssets(activity);
        MainNavigator.onRealNameAuthenticated(activity);
        activity.setResult(Activity.RESULT_OK);
        RealNameAuthenticationActivity.superBackPressed(activity);
    }
}
