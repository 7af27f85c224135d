package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * What the app signs in to Weibo with: its app key, redirect url and the permissions asked for.
 */
public final class WeiboAuth extends AuthInfo {
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        super(context, appKey, redirectUrl, scope);
    }
}
