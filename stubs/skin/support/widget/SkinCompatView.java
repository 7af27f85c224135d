/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.helper.SkinBackgroundHelper;
import skin.support.utils.Skinable;

/**
 * View with a skinned background. a() is the obfuscated applySkin and applySkin() runs it, so a
 * subclass may override either; a_4 says whether the view takes part in skin changes.
 */
public class SkinCompatView extends View implements a, SkinCompatSupportable {
    protected Skinable a_4;
    private SkinBackgroundHelper backgroundHelper;

    public SkinCompatView(Context context) {
        this(context, null);
    }

    public SkinCompatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a_4 = new Skinable(context, attrs);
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
    public void a() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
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
