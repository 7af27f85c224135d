package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solmero.lender.ui.hb.BonusWebViewActivity;

/**
 * The bonus page's share icon arrived: the WeChat share goes on with it (or with the default
 * thumbnail when it can't be loaded).
 */
public final class ShareImageCallback implements ImageLoader.ImageListener {
    private final BonusWebViewActivity activity;
    private final boolean invite;

    public ShareImageCallback(BonusWebViewActivity activity, boolean invite) {
        this.activity = activity;
        this.invite = invite;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() == null && isImmediate) {
            return;
        }
        BonusWebViewActivity.shareWebPageFor(activity, invite, response.getBitmap());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BonusWebViewActivity.shareWebPageFor(activity, invite, null);
    }
}
