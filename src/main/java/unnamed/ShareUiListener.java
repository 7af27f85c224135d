package unnamed;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The QQ and QZone share result of a share screen: whatever the outcome, the screen closes.
 */
public final class ShareUiListener implements IUiListener {
    private final Activity activity;

    public ShareUiListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        activity.finish();
    }

    @Override
    public void onError(UiError error) {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
