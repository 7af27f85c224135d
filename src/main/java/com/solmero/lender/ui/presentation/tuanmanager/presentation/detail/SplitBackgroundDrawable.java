/*
 * Paints the window background in two parts. The skin image fills the bounds down to bottomOffset
 * pixels above the bottom, and a solid skin colour fills the strip below.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import solmero.com.R;
import skin.support.content.res.SkinCompatResources;

final class SplitBackgroundDrawable extends Drawable {
    private final Drawable imageDrawable;
    private final Drawable colorDrawable;
    /**
     * Height in pixels of the solid strip at the bottom. ScrollToolbarController writes it and
     * then calls invalidateSelf.
     */
    int bottomOffset;

    SplitBackgroundDrawable(Context context) {
        imageDrawable = SkinCompatResources.getDrawable(context, R.drawable.bg_tuan_detail);
        colorDrawable = new ColorDrawable(SkinCompatResources.getColor(context, R.color.dr4_0_c1));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Split line. For example, bounds bottom 2000 and bottomOffset 500 put the image in
        // 0..1500 and the colour in 1500..2000, while an offset of 0 leaves the colour strip
        // empty.
        int top = bounds.bottom - bottomOffset;

        imageDrawable.setBounds(bounds.left, bounds.top, bounds.right, top);
        imageDrawable.draw(canvas);

        colorDrawable.setBounds(bounds.left, top, bounds.right, bounds.bottom);
        colorDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
