package unnamed;

import android.webkit.JavascriptInterface;

import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * "DR_Share" of the older web pages: a page shares itself, or sets what the share button shares.
 */
public final class ShareJsInterface {
    private final WebViewActivity activity;

    public ShareJsInterface(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void share(final String title, final String description, final String link, final String iconUrl) {
        activity.runOnUiThread(() -> activity.share(title, description, link, iconUrl));
    }

    @JavascriptInterface
    public void setShareInfo(String title, String description, String link, String iconUrl) {
        activity.shareTitle = title;
        activity.shareDescription = description;
        activity.shareLink = link;
        activity.shareIconUrl = iconUrl;
    }
}
