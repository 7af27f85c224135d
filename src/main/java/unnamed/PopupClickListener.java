package unnamed;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Taps on the share panel itself: they are taken here, so that only taps outside the panel reach
 * the screen, which closes on them.
 */
public final class PopupClickListener implements View.OnClickListener {
    public PopupClickListener(Activity activity) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
