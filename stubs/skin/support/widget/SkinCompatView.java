/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.utils.Skinable;

/**
 * View with a skinned background; skinable says whether the view takes part in skin changes.
 */
public class SkinCompatView extends View implements SkinCompatSupportable {
    protected Skinable skinable;
    private SkinWidgetHelper helper;

    public SkinCompatView(Context context) {
        this(context, null);
    }

    public SkinCompatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new SkinWidgetHelper(this, context, attrs, defStyleAttr);
        skinable = helper.skinable;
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
        return skinable == null || skinable.enabled;
    }
}
