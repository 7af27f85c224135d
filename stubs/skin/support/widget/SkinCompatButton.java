/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;

import skin.support.helper.SkinBackgroundHelper;
import skin.support.utils.Skinable;

/** Button with a skinned background and text color. */
public class SkinCompatButton extends AppCompatButton implements SkinCompatSupportable {
    private SkinBackgroundHelper backgroundHelper;
    private Skinable skinable;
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
        skinable = new Skinable(context, attrs);
        backgroundHelper = new SkinBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.textColor },
                defStyleAttr, 0);
        textColorResId = array.getResourceId(0, 0);
        array.recycle();
        if (!skin.support.a.a.a.d) {
            applyTextColor();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundResId(resId);
        }
    }

    private void applyTextColor() {
        textColorResId = skin.support.b.f.f(textColorResId);
        if (textColorResId != 0) {
            setTextColor(skin.support.a.a.a.d(getContext(), textColorResId));
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        applyTextColor();
    }

    @Override
    public boolean isSkinEnabled() {
        return skinable == null || skinable.enabled;
    }
}
