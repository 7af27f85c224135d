/*
 * A view that DrawableResourceSkin hands a resolved drawable.
 */
package com.solmero.skin;

import android.graphics.drawable.Drawable;

public interface DrawableResourceView extends skin.support.b.c {

    void setDrawable(Drawable drawable);
}
