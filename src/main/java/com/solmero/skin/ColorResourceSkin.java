/*
 * Resolves a stored color resource id through the skin library's resources and hands the resulting
 * color int to a ColorResourceView.
 */
package com.solmero.skin;

public final class ColorResourceSkin extends skin.support.widget.SkinCompatHelper {

    private ColorResourceView view;
    /**
     * Zero until setResId is called, so applySkin does nothing before then.
     */
    private int resId;

    public ColorResourceSkin(ColorResourceView view) {
        this.view = view;
    }

    @Override
    public void applySkin() {
        resId = checkResourceId(resId);
        if (resId != 0 && view != null) {
            view.setColor(skin.support.content.res.SkinCompatResources.getColor(view.getContext(), resId));
        }
    }

    public final void setResId(int resId) {
        this.resId = resId;
        apply();
    }
}
