package com.solmero.widget.tab.alpha;

import android.graphics.drawable.Drawable;

/**
 * Applies an alpha value to a drawable.
 */
public interface AlphaSetter {

    /**
     * Apply the alpha.
     *
     * @param drawable the drawable to change
     * @param alpha    alpha in the range 0 to 10000
     */
    void applyAlpha(Drawable drawable, int alpha);

}
