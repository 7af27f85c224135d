package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * The "DRJS" object the payment web pages call: they may show a message or close the page.
 */
public class DrJsInterface {

    private final Activity activity;

    public DrJsInterface(Activity activity, Object unused) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showMessage(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
