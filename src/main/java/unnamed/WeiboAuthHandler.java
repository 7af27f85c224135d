package unnamed;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * The listener given to the Weibo SDK's authorisation; it passes the outcome on to the callback
 * the screen sets.
 */
public class WeiboAuthHandler implements WbAuthListener {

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
