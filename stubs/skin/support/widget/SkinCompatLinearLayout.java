/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** LinearLayout with a skinned background. */
public class SkinCompatLinearLayout extends LinearLayout implements SkinCompatSupportable {
    private SkinWidgetHelper helper;

    public SkinCompatLinearLayout(Context context) {
        super(context);
        helper = new SkinWidgetHelper(this, context, null, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new SkinWidgetHelper(this, context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        helper.applySkin();
    }

    @Override
    public boolean isSkinEnabled() {
        return helper.isSkinEnabled();
    }
}
