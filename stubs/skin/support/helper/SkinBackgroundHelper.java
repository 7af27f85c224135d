/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import skin.support.widget.SkinSupportable;

/** Keeps a view's background resource id and sets the skinned background on applySkin. */
public class SkinBackgroundHelper extends skin.support.widget.SkinCompatHelper {
    private final View view;
    private int backgroundResId;

    public SkinBackgroundHelper(View view) {
        this.view = view;
    }

    @Override
    public void loadFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.background },
                defStyleAttr, 0);
        try {
            if (array.hasValue(0)) {
                backgroundResId = array.getResourceId(0, 0);
            }
        } finally {
            array.recycle();
        }
        applyIfSkinned();
    }

    public void setBackgroundResId(int resId) {
        backgroundResId = resId;
        applyIfSkinned();
    }

    /** Under the default skin the view already shows the app's own background. */
    private void applyIfSkinned() {
        if (!skin.support.content.res.SkinCompatResources.isDefaultSkin) {
            applySkin();
        }
    }

    @Override
    public void applySkin() {
        backgroundResId = checkResourceId(backgroundResId);
        if (backgroundResId == 0) {
            return;
        }
        Drawable drawable = skin.support.content.res.SkinCompatResources.getDrawable(view.getContext(), backgroundResId);
        if (drawable == null) {
            return;
        }
        // A new background brings its own padding; the view keeps the padding it had.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        if (view instanceof SkinSupportable) {
            ((SkinSupportable) view).applyBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
        view.setPadding(left, top, right, bottom);
    }
}
