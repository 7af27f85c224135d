package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;

/**
 * Keeps the real-name form's button in sight: when a keyboard takes the bottom of the screen,
 * the form scrolls to its end.
 */
public class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    private final RealNameAuthenticationActivity activity;
    private int lastHeight;

    public GlobalLayoutCallback(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        lastHeight = ScrollToEnd.onLayout(RealNameAuthenticationActivity.getRealNameContainer(activity), lastHeight);
    }
}
