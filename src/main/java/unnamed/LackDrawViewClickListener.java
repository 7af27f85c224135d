package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.widget.controls.LackDrawView;

/**
 * A tap on the floating image opens its target (a web page or an app route).
 */
public final class LackDrawViewClickListener implements View.OnClickListener {
    private final LackDrawView view;

    public LackDrawViewClickListener(LackDrawView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String url = LackDrawView.getTargetUrl(view);
        if (!TextUtils.isEmpty(url)) {
            RouteNavigator.navigate(v.getContext(), url, null);
        }
    }
}
