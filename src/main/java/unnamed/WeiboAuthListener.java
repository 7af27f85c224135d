package unnamed;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Passes the outcome of a Weibo sign-in on to the screen's callback.
 */
public final class WeiboAuthListener implements WbAuthListener {
    private WbAuthListener callback;

    public void setCallback(WbAuthListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    @Override
    public void cancel() {
        if (callback != null) {
            callback.cancel();
        }
    }

    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
        if (callback != null) {
            callback.onFailure(errorMessage);
        }
    }
}
