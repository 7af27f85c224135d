/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.Toolbar;

/** Toolbar with a skinned background. */
public class SkinCompatToolbar extends Toolbar implements SkinCompatSupportable {
    private SkinWidgetHelper helper;

    public SkinCompatToolbar(Context context) {
        super(context);
        helper = new SkinWidgetHelper(this, context, null, 0);
    }

    public SkinCompatToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new SkinWidgetHelper(this, context, attrs, 0);
    }

    public SkinCompatToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new SkinWidgetHelper(this, context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        SkinWidgetHelper.setBackgroundResource(helper, resId);
    }

    @Override
    public void applySkin() {
        // This stub reskins only the background, while skin-support's toolbar also reskins its
        // title and subtitle colors and its navigation icon.
        helper.applySkin();
    }

    @Override
    public boolean isSkinEnabled() {
        return helper.isSkinEnabled();
    }
}
