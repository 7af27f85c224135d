/*
 * Forwards the WebView's page events to its WebViewActivity. The activity may handle a URL or a
 * page start itself before the default client behaviour is used.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * The page events of the older web container go to the activity, which may take over a link.
 */
public final class WebPageClient extends WebViewClient {
    private final WebViewActivity activity;

    public WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The activity is asked first, and the default decision applies only when it declines.
        return activity.shouldOverrideUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!activity.onPageStarted(view, url, favicon)) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The default handling runs before the activity is told, unlike page start, where the
        // activity can replace it.
        super.onPageFinished(view, url);
        activity.onPageFinished(view, url);
    }
}
