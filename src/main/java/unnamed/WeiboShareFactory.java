package unnamed;

import android.app.Activity;

/**
 * Creates the Weibo share handler of a screen for the app key.
 */
public final class WeiboShareFactory {
    private WeiboShareFactory() {
    }

    public static WeiboShareHandler create(Activity activity, String appKey) {
        return new WeiboShareHandler(activity, appKey);
    }
}
