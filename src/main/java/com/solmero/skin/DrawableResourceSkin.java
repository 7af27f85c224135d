/*
 * Resolves a stored drawable resource id through the skin library's resources and hands the
 * drawable to a DrawableResourceView.
 */
package com.solmero.skin;

public final class DrawableResourceSkin extends skin.support.widget.SkinCompatHelper {

    private DrawableResourceView view;
    private int resId = 0;

    public DrawableResourceSkin(DrawableResourceView view) {
        this.view = view;
    }

    @Override
    public void applySkin() {
        // The checked id is stored back, and a zero result skips the update.
        resId = checkResourceId(resId);
        if (resId != 0 && view != null) {
            view.setDrawable(skin.support.content.res.SkinCompatResources.getDrawable(view.getContext(), resId));
        }
    }

    public final void setResId(int resId) {
        this.resId = resId;
        apply();
    }
}
