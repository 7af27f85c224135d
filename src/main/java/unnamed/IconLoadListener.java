package unnamed;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solmero.android.share.SettingShareActivity;

/**
 * The share icon arrived: the share to WeChat (chat or moments) or to Weibo goes on with it; when
 * it can't be loaded, it goes on without one (the default icon).
 */
public final class IconLoadListener implements ImageLoader.ImageListener {
    private final SettingShareActivity activity;
    private final boolean weixin;
    private final boolean friend;

    public IconLoadListener(SettingShareActivity activity, boolean weixin, boolean friend) {
        this.activity = activity;
        this.weixin = weixin;
        this.friend = friend;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // the loader answers at once with no bitmap while it fetches; the bitmap follows
        if (bitmap == null && isImmediate) {
            return;
        }
        share(bitmap);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        share(null);
    }

    private void share(Bitmap bitmap) {
        if (weixin) {
            SettingShareActivity.doShareToWeixin(activity, friend, bitmap);
        } else {
            SettingShareActivity.doShareToWeibo(activity, bitmap);
        }
    }
}
