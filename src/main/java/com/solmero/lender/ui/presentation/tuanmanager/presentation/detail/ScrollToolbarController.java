/*
 * Fades the toolbar and status bar from transparent to solid as a RecyclerView scrolls, and moves
 * the split point of the window background as a refresh layout pulls. The constructor installs a
 * SplitBackgroundDrawable as the window background, resolves the colours and applies the
 * unscrolled state. onScrolled turns the tracked offset into a fraction capped at 1, and calls
 * applyScrollFraction and setLightStatusBar only when the fraction or the light flag changes.
 * setBackgroundOffset comes from the refresh listener interface; it writes the drawable's
 * bottomOffset and redraws it.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;
import skin.support.content.res.SkinCompatResources;

final class ScrollToolbarController extends RecyclerView.OnScrollListener
    implements LenderRefreshLayout.OnRefreshStateChangeListener {
    private final Context context;
    private final Window window;
    private final Toolbar toolbar;
    private final SplitBackgroundDrawable background;
    private final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    /**
     * Height of the system status bar in pixels, added to background offsets. It is 0 before
     * Lollipop or when the system dimension is not found.
     */
    private final int statusBarHeight;
    /**
     * Pixels of scrolling over which the fade completes: 100 dp converted with the display
     * density, for example 300 px at density 3.
     */
    private final int scrollRange;
    /**
     * Running total of dy since the list was last at its top.
     */
    private int scrollOffset;

    private final int barColorTransparent;
    private final int barColorNormal;

    private final int statusColorStart;
    private final int statusColorEnd;

    private final int menuColorStart;
    private final int menuColorEnd;

    private final int titleColorNormal;
    private final int titleColorScrolled;

    private float scrollFraction = 0;
    private boolean statusBarLight = false;

    ScrollToolbarController(Context context, Window window, Toolbar toolbar) {
        this.context = context;
        this.window = window;
        this.toolbar = toolbar;
        this.background = new SplitBackgroundDrawable(context);

        window.setBackgroundDrawable(background);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            this.statusBarHeight = resourceId > 0
                ? resources.getDimensionPixelSize(resourceId) : 0;
        } else {
            statusBarHeight = 0;
        }

        titleColorNormal = SkinCompatResources.getColor(context, R.color.dr4_0_c0);
        titleColorScrolled = SkinCompatResources.getColor(context, R.color.dr4_0_c5);

        // Fully transparent white, so at fraction 0 the bar is clear, and both alpha and colour
        // move toward barColorNormal as the fraction rises.
        barColorTransparent = Color.argb(0, 0xff, 0xff, 0xff);
        barColorNormal = titleColorNormal;

        statusColorStart = 0;
        statusColorEnd = titleColorScrolled;

        menuColorStart = barColorNormal;
        menuColorEnd = SkinCompatResources.getColor(context, R.color.dr4_0_c8);

        scrollRange = (int) (100 * context.getResources().getDisplayMetrics().density);

        // Applies fraction 0 and a dark status bar so the window is in the unscrolled state before
        // any scroll event arrives.
        applyScrollFraction(scrollFraction);
        setLightStatusBar(statusBarLight);
    }

    @Override
    public final void setBackgroundOffset(int offset) {
        // Negative offsets are ignored. Otherwise the status bar height is added: offset 40 with a
        // 72 px status bar puts the split 112 px above the bottom.
        if (offset >= 0) {
            background.bottomOffset = offset + statusBarHeight;
            background.invalidateSelf();
        }
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        // canScrollVertically(-1) is false at the very top, so the accumulated offset is reset
        // there, which clears any drift from summing dy values.
        if (view.canScrollVertically(-1)) {
            scrollOffset += dy;
        } else {
            scrollOffset = 0;
        }
        // Capped at 1 once the scroll passes scrollRange. For example, offset 150 of range 300
        // gives 0.5.
        float fraction = Math.min((float) scrollOffset / (float) scrollRange, 1f);
        if (scrollFraction != fraction) {
            applyScrollFraction(fraction);
            this.scrollFraction = fraction;
        }

        // The light status bar turns on only above halfway, so exactly 0.5 still uses the dark
        // setting.
        boolean light = fraction > 0.5f;
        if (statusBarLight != light) {
            setLightStatusBar(light);
            statusBarLight = light;
        }
    }

    private void applyScrollFraction(float fraction) {
        int barColor = (int) colorEvaluator.evaluate(fraction, barColorTransparent, barColorNormal);
        // On M and later the status bar takes the toolbar's colour, since setLightStatusBar can
        // switch its icons there. From Lollipop up to M it follows its own ramp from transparent
        // to titleColorScrolled, and earlier versions leave it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(barColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusColor = (int) colorEvaluator.evaluate(
                fraction, statusColorStart, statusColorEnd);
            window.setStatusBarColor(statusColor);
        }
        toolbar.setBackgroundColor(barColor);

        int menuColor = (int) colorEvaluator.evaluate(fraction, menuColorStart, menuColorEnd);
        setMenuTextColor(menuColor);

        int titleColor = (int) colorEvaluator.evaluate(fraction, titleColorNormal, titleColorScrolled);
        toolbar.setTitleTextColor(titleColor);

        // The up icon is re-tinted with the title colour on every change, so it fades along with
        // the title.
        Drawable drawable = TuanDetailHelper.tintDrawable(context, R.drawable.lender4_ic_up, titleColor);
        toolbar.setNavigationIcon(drawable);
    }

    private void setLightStatusBar(boolean light) {
        // The light flag is applied only from M, so earlier versions keep the default status bar
        // icons. Only this one bit is changed; the other visibility flags are read and written
        // back as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decor.setSystemUiVisibility(flags);
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decor.setSystemUiVisibility(flags);
            }
        }
    }

    /**
     * Colours every action item in the first ActionMenuView child of the toolbar. If the toolbar
     * has no such child, the call does nothing.
     */
    private void setMenuTextColor(int color) {
        ActionMenuView menuView = null;
        int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ActionMenuView) {
                menuView = (ActionMenuView) child;
                break;
            }
        }

        if (menuView == null) {
            return;
        }

        childCount = menuView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View item = menuView.getChildAt(i);
            if (item instanceof ActionMenuItemView) {
                ((ActionMenuItemView) item).setTextColor(color);
            }
        }
    }
}
