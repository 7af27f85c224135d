/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;

/** ImageButton with a skinned background and image. */
public class SkinCompatImageButton extends AppCompatImageButton implements SkinCompatSupportable {
    private SkinWidgetHelper helper;
    private int srcResId;

    public SkinCompatImageButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SkinCompatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        helper = new SkinWidgetHelper(this, context, attrs, defStyleAttr);
        // Only android:src is read here, while skin-support's image helper also reads
        // app:srcCompat, so an image set through srcCompat is not reskinned by this stub.
        srcResId = SkinWidgetHelper.resourceId(context, attrs, android.R.attr.src, defStyleAttr);
        if (!skin.support.content.res.SkinCompatResources.isDefaultSkin) {
            applySrc();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        SkinWidgetHelper.setBackgroundResource(helper, resId);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        srcResId = resId;
    }

    /** A drawable given directly has no resource id, so skin changes leave it alone. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        srcResId = 0;
    }

    private void applySrc() {
        srcResId = skin.support.widget.SkinCompatHelper.checkResourceId(srcResId);
        if (srcResId != 0) {
            super.setImageDrawable(skin.support.content.res.SkinCompatResources.getDrawable(getContext(), srcResId));
        }
    }

    @Override
    public void applySkin() {
        helper.applySkin();
        applySrc();
    }

    @Override
    public boolean isSkinEnabled() {
        return helper.isSkinEnabled();
    }
}
