package unnamed;

import android.app.Activity;

/**
 * Creates the share screen's Weibo interface for the app key.
 */
public final class WeiboShareApiFactory {
    private WeiboShareApiFactory() {
    }

    public static WeiboShareApi create(Activity activity, String appKey) {
        return new WeiboShareApi(activity, appKey);
    }
}
