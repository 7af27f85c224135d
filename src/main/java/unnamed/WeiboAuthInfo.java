package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * The app's Weibo sign-in settings: app key, redirect url and the scopes asked for.
 */
public class WeiboAuthInfo extends AuthInfo {

    public WeiboAuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        super(context, appKey, redirectUrl, scope);
    }
}
