/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatSpinner;

/** Spinner with a skinned background. */
public class SkinCompatSpinner extends AppCompatSpinner implements SkinCompatSupportable {
    private SkinWidgetHelper helper;

    public SkinCompatSpinner(Context context) {
        super(context);
        helper = new SkinWidgetHelper(this, context, null, 0);
    }

    public SkinCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new SkinWidgetHelper(this, context, attrs, 0);
    }

    public SkinCompatSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new SkinWidgetHelper(this, context, attrs, defStyleAttr);
    }

    public SkinCompatSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
        helper = new SkinWidgetHelper(this, context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        SkinWidgetHelper.setBackgroundResource(helper, resId);
    }

    /**
     * This stub reskins only the background, while skin-support's spinner also reskins its popup
     * background.
     */
    @Override
    public void applySkin() {
        helper.applySkin();
    }

    @Override
    public boolean isSkinEnabled() {
        return helper.isSkinEnabled();
    }
}
