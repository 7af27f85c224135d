/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.app;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import skin.support.SkinCompatManager;

/**
 * The layout inflater factory of a skinned screen. Tags go first to the
 * inflaters registered on SkinCompatManager, then to AppCompat's own views when the context is an
 * AppCompatActivity; anything left is created by the LayoutInflater itself.
 */
public class SkinCompatDelegate implements LayoutInflaterFactory, LayoutInflater.Factory2 {
    private final Context context;

    private SkinCompatDelegate(Context context) {
        this.context = context;
    }

    public static SkinCompatDelegate create(Context context) {
        return new SkinCompatDelegate(context);
    }

    @Override
    public View onCreateView(View parent, String name, Context viewContext, AttributeSet attrs) {
        for (SkinLayoutInflater inflater : SkinCompatManager.getInstance().inflaters) {
            View view = inflater.createView(viewContext, name, attrs);
            if (view != null) {
                return view;
            }
        }
        if (context instanceof AppCompatActivity) {
            return ((AppCompatActivity) context).getDelegate().createView(parent, name, viewContext, attrs);
        }
        return null;
    }

    @Override
    public View onCreateView(String name, Context viewContext, AttributeSet attrs) {
        return onCreateView(null, name, viewContext, attrs);
    }

    /** Re-applies the skin to view and every view under it that supports skins and has them on. */
    public static void applySkin(View view) {
        if (view instanceof skin.support.helper.SkinCompatSupportable) {
            skin.support.helper.SkinCompatSupportable supportable = (skin.support.helper.SkinCompatSupportable) view;
            if (supportable.isSkinEnabled()) {
                supportable.applySkin();
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }
}
