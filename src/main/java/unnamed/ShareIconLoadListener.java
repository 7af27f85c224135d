package unnamed;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solmero.lender.ui.settings.SettingShareActivity;

/**
 * The share icon arrived: the share to WeChat (chat or moments) or to Weibo goes on with it; when
 * it can't be loaded, it goes on with the default icon.
 */
public final class ShareIconLoadListener implements ImageLoader.ImageListener {
    private final SettingShareActivity activity;
    private final boolean weixin;
    private final boolean toChat;

    public ShareIconLoadListener(SettingShareActivity activity, boolean weixin, boolean toChat) {
        this.activity = activity;
        this.weixin = weixin;
        this.toChat = toChat;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // the loader answers at once with no bitmap while it fetches; the bitmap follows
        if (response.getBitmap() == null && isImmediate) {
            return;
        }
        share(response.getBitmap());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        share(null);
    }

    private void share(Bitmap bitmap) {
        if (weixin) {
            SettingShareActivity.shareWeixinOf(activity, toChat, bitmap);
        } else {
            SettingShareActivity.shareWeiboOf(activity, bitmap);
        }
    }
}
