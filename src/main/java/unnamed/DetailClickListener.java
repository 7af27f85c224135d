/*
 * Opens the transfer agreement web page when the transfer explanation link is tapped.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.ui.myplans.MyPlansMoreActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * The transfer explanation link: opens the transfer agreement page.
 */
public class DetailClickListener implements View.OnClickListener {

    private final MyPlansMoreActivity activity;

    public DetailClickListener(MyPlansMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // UrlBuilder turns the relative blog path into the page address, and the page title comes
        // from the screen's string resources, so it follows the app's language.
        WebViewActivity.startWebPageSimple(activity, UrlBuilder.build("blog/tuan-tuan-zhuan-xie-yi"),
                activity.getString(R.string.transfer_agreement), false);
    }
}
