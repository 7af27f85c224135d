package unnamed;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solmero.lender.common.widget.PlanIconView;

/**
 * A plan icon arrived: if the view still shows that url, it takes the icon and the colours
 * derived from it; a failed load keeps the placeholder.
 */
public final class ImageLoadListener implements ImageLoader.ImageListener {
    private final PlanIconView view;
    private final int placeHolder;
    private final String url;
    private final boolean fade;

    public ImageLoadListener(PlanIconView view, int placeHolder, String url, boolean fade) {
        this.view = view;
        this.placeHolder = placeHolder;
        this.url = url;
        this.fade = fade;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        if (bitmap == null || !url.equals(PlanIconView.getCurrentUrl(view))) {
            return;
        }
        PlanIconView.setPendingUrl(view, url);
        PlanIconView.applyBackgroundsTo(view, bitmap, url);
        if (!isImmediate && fade && PlanIconView.isAnimationEnabled(view)) {
            view.startAnimation(PlanIconView.getFadeAnimation(view));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (url.equals(PlanIconView.getCurrentUrl(view))) {
            view.setImageResource(placeHolder);
        }
    }
}
