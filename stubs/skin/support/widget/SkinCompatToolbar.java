/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.Toolbar;

import skin.support.helper.SkinBackgroundHelper;
import skin.support.utils.Skinable;

/** Toolbar with a skinned background. */
public class SkinCompatToolbar extends Toolbar implements SkinCompatSupportable {
    private SkinBackgroundHelper backgroundHelper;
    private Skinable skinable;

    public SkinCompatToolbar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SkinCompatToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        skinable = new Skinable(context, attrs);
        backgroundHelper = new SkinBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundResId(resId);
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
    }

    @Override
    public boolean isSkinEnabled() {
        return skinable == null || skinable.enabled;
    }
}
