package unnamed;

import android.content.Context;

import com.solmero.android.router.Router;

/**
 * Sharing from the older screens: it goes through the share module's route
 * (drm-sdk://share.drm/share). init keeps the defaults that fill what a share leaves out.
 */
public final class ShareHelper {
    private static String defaultTitle;
    private static String defaultContent;
    private static String defaultLink;
    private static int defaultIcon;

    private ShareHelper() {
    }

    /** The social app keys are the share module's own; only the defaults are kept here. */
    public static void init(String weiboAppKey, String wechatAppId, String qqAppId, String title,
            String content, String link, int iconRes) {
        defaultTitle = title;
        defaultContent = content;
        defaultLink = link;
        defaultIcon = iconRes;
    }

    public static void share(Context context, ShareContent content) {
        String title = content.title != null ? content.title : defaultTitle;
        String description = content.description != null ? content.description : defaultContent;
        String link = content.link != null ? content.link : defaultLink;
        String iconUrl = content.iconUrl != null ? content.iconUrl : "";
        Router.routerUri().shareRequest(title == null ? "" : title, description == null ? "" : description,
                link == null ? "" : link, iconUrl);
    }

    public static int getDefaultIcon() {
        return defaultIcon;
    }
}
