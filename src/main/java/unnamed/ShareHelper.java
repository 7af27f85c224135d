package unnamed;

import android.content.Context;

import com.solmero.android.router.Router;

/**
 * Sharing from the older screens: it goes through the share module's route
 * (drm-sdk://share.drm/share). init keeps the defaults that fill what a share leaves out.
 */
public final class ShareHelper {
    public static String DEFAULT_TITLE;
    public static String DEFAULT_DESCRIPTION;
    public static String DEFAULT_LINK;
    public static int DEFAULT_ICON;

    private ShareHelper() {
    }

    /** The social app keys are the share module's own; only the defaults are kept here. */
    public static void init(String weiboAppKey, String wechatAppId, String qqAppId, String title,
            String content, String link, int iconRes) {
        DEFAULT_TITLE = title;
        DEFAULT_DESCRIPTION = content;
        DEFAULT_LINK = link;
        DEFAULT_ICON = iconRes;
    }

    public static void share(Context context, ShareContent content) {
        String title = content.title != null ? content.title : DEFAULT_TITLE;
        String description = content.description != null ? content.description
                : content.text != null ? content.text : DEFAULT_DESCRIPTION;
        String link = content.link != null ? content.link : content.url != null ? content.url : DEFAULT_LINK;
        String iconUrl = content.iconUrl != null ? content.iconUrl : "";
        Router.routerUri().shareRequest(title == null ? "" : title, description == null ? "" : description,
                link == null ? "" : link, iconUrl);
    }

    public static int getDefaultIcon() {
        return DEFAULT_ICON;
    }
}
