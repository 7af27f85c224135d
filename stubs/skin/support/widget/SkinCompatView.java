/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.utils.Skinable;

/**
 * View with a skinned background. a() is the obfuscated applySkin and applySkin() runs it, so a
 * subclass may override either; a_4 says whether the view takes part in skin changes.
 */
public class SkinCompatView extends View implements a, SkinCompatSupportable {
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
    public void a() {
        helper.applySkin();
    }

    @Override
    public boolean z_() {
        return a_4 == null || a_4.a;
    }

    @Override
    public void applySkin() {
        a();
    }

    @Override
    public boolean isSkinEnabled() {
        return z_();
    }
}
