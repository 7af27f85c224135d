/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatButton;

/** Button with a skinned background and text color. */
public class SkinCompatButton extends AppCompatButton implements SkinCompatSupportable {
    private SkinWidgetHelper helper;
    private int textColorResId;

    public SkinCompatButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SkinCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        helper = new SkinWidgetHelper(this, context, attrs, defStyleAttr);
        textColorResId = SkinWidgetHelper.resourceId(context, attrs, android.R.attr.textColor, defStyleAttr);
        if (!skin.support.content.res.SkinCompatResources.isDefaultSkin) {
            applyTextColor();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        SkinWidgetHelper.setBackgroundResource(helper, resId);
    }

    private void applyTextColor() {
        textColorResId = skin.support.widget.SkinCompatHelper.checkResourceId(textColorResId);
        if (textColorResId != 0) {
            setTextColor(skin.support.content.res.SkinCompatResources.getColorStateList(getContext(), textColorResId));
        }
    }

    @Override
    public void applySkin() {
        helper.applySkin();
        applyTextColor();
    }

    @Override
    public boolean isSkinEnabled() {
        return helper.isSkinEnabled();
    }
}
