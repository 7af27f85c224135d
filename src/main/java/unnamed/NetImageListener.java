package unnamed;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solmero.lender.common.widget.NetImageView;

/**
 * Shows a loaded image in its view if the view still asks for it (fading it in when it came from
 * the network); a failed load shows the default image.
 */
public final class NetImageListener implements ImageLoader.ImageListener {
    private final NetImageView view;
    private final int defaultImageResId;
    private final String url;
    private final boolean override;

    public NetImageListener(NetImageView view, int defaultImageResId, String url, boolean override) {
        this.view = view;
        this.defaultImageResId = defaultImageResId;
        this.url = url;
        this.override = override;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        if (bitmap == null || !url.equals(NetImageView.getImageUrl(view))) {
            return;
        }
        view.setImageBitmap(bitmap);
        NetImageView.setLastUrl(view, url);
        if (!isImmediate && NetImageView.isClearBeforeLoad(view)) {
            view.startAnimation(NetImageView.getFadeAnimation(view));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (url.equals(NetImageView.getImageUrl(view)) && (override || NetImageView.getLastUrl(view) == null)) {
            view.setImageResource(defaultImageResId);
        }
    }
}
