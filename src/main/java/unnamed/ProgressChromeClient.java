package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * Shows the loading progress of the older web container, and the page's title when the screen
 * was opened without one.
 */
public final class ProgressChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    public ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(newProgress);
            activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (activity.title == null && title != null) {
            activity.setTitle(title);
        }
    }
}
