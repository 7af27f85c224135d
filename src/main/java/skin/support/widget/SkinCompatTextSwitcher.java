/*
 * A TextSwitcher whose background can be re-applied from a skin: the constructor reads background
 * attributes into the helper, resource backgrounds are recorded in it, and direct drawables or
 * colors reset the recorded id to 0.
 */
package skin.support.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

import skin.support.helper.SkinBackgroundHelper;
import skin.support.helper.SkinCompatSupportable;
import skin.support.utils.Skinable;

public class SkinCompatTextSwitcher extends TextSwitcher implements SkinCompatSupportable, SkinSupportable {
    private SkinBackgroundHelper skinHelper;
    private Skinable skinable;//是否开启换肤

    public SkinCompatTextSwitcher(Context context) {
        this(context, null);
    }

    public SkinCompatTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        skinHelper = new SkinBackgroundHelper(this);
        skinHelper.loadFromAttributes(context, attrs, 0);

        skinable = new Skinable(context, attrs);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // Java assigns skinHelper only after the super constructor returns, so a background set
        // during construction finds it still null.
        if (skinHelper != null) {
            skinHelper.setBackgroundResId(resId);
        }
    }

    @Override
    public final void applySkin() {
        skinHelper.applySkin();
    }

    @Override
    public final boolean isSkinEnabled() {
        return skinable.enabled;
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (skinHelper != null) {
            skinHelper.setBackgroundResId(0);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (skinHelper != null) {
            skinHelper.setBackgroundResId(0);
        }
    }

    @Override
    public final void applyBackgroundDrawable(Drawable d) {
        // Calls super so the skinned drawable does not pass through the override and reset the
        // recorded resource id.
        super.setBackground(d);
    }

    @Override
    public final void applyBackgroundColor(int color) {
        // An existing ColorDrawable is recolored; any other background is replaced by a new
        // ColorDrawable, both via super to keep the recorded id.
        if (getBackground() instanceof ColorDrawable) {
            super.setBackgroundColor(color);
        } else {
            super.setBackground(new ColorDrawable(color));
        }
    }


}
