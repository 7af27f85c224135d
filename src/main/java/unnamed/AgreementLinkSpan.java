/*
 * Clickable span for the fast-pay agreement link. A tap opens the agreement address in the in-app
 * web view, and the span is drawn in the RegularBlue colour with no underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import solmero.com.R;

/**
 * The link to the fast-pay agreement in the binding-card step: opens it in the web container.
 */
public class AgreementLinkSpan extends ClickableSpan {

    /**
     * Relative path with its query; UrlBuilder.buildUrl turns it into the full address opened on
     * click.
     */
    public static final String AGREEMENT_PATH = "public/terms-of-use?protocol=fast-pay-agreement";

    private final RegistGuidelineBindingCardActivity activity;

    public AgreementLinkSpan(RegistGuidelineBindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        WebViewActivity.open(activity, UrlBuilder.buildUrl(AGREEMENT_PATH), null, false);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(activity.getResources().getColor(R.color.RegularBlue));
        paint.setUnderlineText(false);
    }
}
