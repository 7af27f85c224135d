package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanConfirmFragment;

/**
 * The regular plan's agreement page: once loaded, a short agreement (already read to its end)
 * lets the user confirm.
 */
public class AgreementWebViewClient extends WebViewClient {

    private final TermlyPlanConfirmFragment fragment;

    public AgreementWebViewClient(TermlyPlanConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        TermlyPlanConfirmFragment.checkScrolledToBottom(fragment);
    }
}
