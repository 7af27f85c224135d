package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.ThirdPartyLoginContent;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * The web container's credential login: once the session is open, the page loads.
 */
public final class LoginCallback implements ResponseCallback<ThirdPartyLoginContent> {
    private final WebViewActivity activity;

    public LoginCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<ThirdPartyLoginContent> response) {
        if (response.isSuccess()) {
            SessionManager.markSessionActive(true);
            activity.onLoginSuccess();
        }
    }
}
