/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.app;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatThemeUtils;

/**
 * Activity whose views follow skin changes: it inflates through the skin delegate, listens to
 * SkinCompatManager while it exists, and on a change re-skins its window and view tree.
 */
public class SkinCompatActivity extends AppCompatActivity implements skin.support.observe.SkinObserver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The factory has to be in place before AppCompat installs its own.
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), SkinCompatDelegate.create(this));
        super.onCreate(savedInstanceState);
        SkinCompatManager.init(getApplicationContext()).addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinCompatManager.getInstance().deleteObserver(this);
    }

    @Override
    public void updateSkin(skin.support.observe.SkinObservable observable, Object arg) {
        applyWindowSkin();
        if (getWindow() != null) {
            SkinCompatDelegate.applySkin(getWindow().getDecorView());
        }
    }

    /** The status bar and window background of the theme, resolved through the skin. */
    protected void applyWindowSkin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBar = SkinCompatHelper.checkResourceId(SkinCompatThemeUtils.getThemeAttrResId(this, android.R.attr.statusBarColor));
            if (statusBar == 0) {
                int colorPrimaryDark = getResources().getIdentifier("colorPrimaryDark", "attr", getPackageName());
                statusBar = colorPrimaryDark == 0 ? 0 : SkinCompatHelper.checkResourceId(SkinCompatThemeUtils.getThemeAttrResId(this, colorPrimaryDark));
            }
            if (statusBar != 0) {
                getWindow().setStatusBarColor(skin.support.content.res.SkinCompatResources.getColor(this, statusBar));
            }
        }
        int background = SkinCompatHelper.checkResourceId(SkinCompatThemeUtils.getThemeAttrResId(this, android.R.attr.windowBackground));
        if (background != 0) {
            String type = getResources().getResourceTypeName(background);
            if ("color".equals(type)) {
                getWindow().setBackgroundDrawable(new ColorDrawable(skin.support.content.res.SkinCompatResources.getColor(this, background)));
            } else if ("drawable".equals(type)) {
                getWindow().setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, background));
            } else if ("mipmap".equals(type)) {
                getWindow().setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getMipmap(this, background));
            }
        }
    }
}
