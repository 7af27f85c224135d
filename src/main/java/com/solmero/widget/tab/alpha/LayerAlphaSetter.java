package com.solmero.widget.tab.alpha;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Change the {@link LayerDrawable}'s transparency.
 */
public final class LayerAlphaSetter implements AlphaSetter {

    /**
     * Cross-fades a layer drawable: layer 0 gets the inverse of alpha and every other layer gets
     * alpha itself. Non-layer drawables are ignored, and a single layer is left unchanged.
     */
    @Override
    public final void applyAlpha(Drawable drawable, int alpha) {
        if (drawable == null || !(drawable instanceof LayerDrawable)) {
            return;
        }

        LayerDrawable ld = (LayerDrawable) drawable;
        int n = ld.getNumberOfLayers();

        //Only when the number of layers > 1.
        if (n >= 2) {
            for (int i = 0; i < n; i++) {
                // the first layer fades out while the others fade in
                int layerAlpha = alpha;
                if (i == 0) {
                    layerAlpha = 10000 - alpha;
                }
                // modify origin alpha of drawable
                Drawable tmpDrawable = ld.getDrawable(i).mutate();
                // mutate() keeps the alpha change from reaching other drawables that share this
                // layer's state. 0..10000 maps onto 0..255, so 2500 gives 63 (63.75 truncated).
                tmpDrawable.setAlpha((int) (255 * layerAlpha * 1.0f / 10000));
                tmpDrawable.invalidateSelf();
            }
        }

        ld.invalidateSelf();
    }

}
