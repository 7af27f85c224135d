package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.settings.SettingBindCallActivity;

/**
 * The session holds (the profile came): the code given for the current phone is checked next,
 * its answer going to the screen's verify callback.
 */
public final class VerifyRequestCallback implements ResponseCallback<GetProfileContent> {
    private final SettingBindCallActivity activity;
    private final String callNumber;
    private final String code;
    private final String codeType;
    private final VerifyCallback callback;

    public VerifyRequestCallback(SettingBindCallActivity activity, String callNumber, String code, String codeType,
            VerifyCallback callback) {
        this.activity = activity;
        this.callNumber = callNumber;
        this.code = code;
        this.codeType = codeType;
        this.callback = callback;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        VerifyCodeRequest request = new VerifyCodeRequest(callNumber, code);
        request.addParam("type", codeType);
        activity.sendRequest(request, callback);
    }
}
