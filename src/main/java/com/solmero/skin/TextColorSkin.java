/*
 * Reads a text color resource id from a view's XML attributes or from setColorResId, then applies
 * it as a ColorStateList resolved through the skin library.
 */
package com.solmero.skin;

import android.content.Context;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;

public final class TextColorSkin extends skin.support.widget.SkinCompatHelper {

    private TextColorView view;
    /**
     * Only the first entry is read; null falls back to DEFAULT_ATTRS.
     */
    private int[] attrs;
    private int colorResId = 0;

    public TextColorSkin(TextColorView view, int[] attrs) {
        this.view = view;
        this.attrs = attrs;
    }

    public TextColorSkin(TextColorView view) {
        this(view, null);
    }

    @Override
    public void loadFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(context, attrs, defStyleAttr);
        TintTypedArray arr = TintTypedArray.obtainStyledAttributes(context, attrs, this.attrs != null ? this.attrs : DEFAULT_ATTRS, defStyleAttr,
                0);
        if (arr.hasValue(0)) {
            // An inline color literal gives 0 here and is skipped by applySkin; an unset attribute
            // keeps the earlier id.
            colorResId = arr.getResourceId(0, 0);
        }
        // Typed arrays must be recycled once read.
        arr.recycle();
    }

    @Override
    public void applySkin() {
        colorResId = checkResourceId(colorResId);
        if (colorResId != 0 && view != null) {
            view.setTextColor(skin.support.content.res.SkinCompatResources.getColorStateList(view.getContext(), colorResId));
        }
    }

    public final void setColorResId(int colorResId) {
        this.colorResId = colorResId;
        apply();
    }

    private static final int[] DEFAULT_ATTRS = new int[] { android.R.attr.textColor };
}
