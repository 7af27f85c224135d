/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.utils.Skinable;

/**
 * View with a skinned background; a_4 says whether the view takes part in skin changes.
 */
public class SkinCompatView extends View implements SkinCompatSupportable {
    protected Skinable a_4;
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
        a_4 = helper.skinable;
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
        return a_4 == null || a_4.a;
    }
}
