/*
 * Switches the status bar between dark and light icons and sets a matching status bar background
 * color. setStatusBarDarkMode returns early below API 23, when the activity's followSystem flag is
 * off, or when its recorded darkMode already matches (unless forced). Otherwise it picks a path by
 * RomUtils type. Each path changes window flags, calls applyStatusBarColor and records the result
 * in the activity's shared StatusBarState. Reflection handles are cached in static fields after
 * the first lookup. A single static colorAnimator is shared by all activities, and starting a new
 * color animation cancels the running one.
 */
package com.solmero.widget.immersive;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarHelper {

    /**
     * Reflection handles filled on the first call of the matching path and reused afterwards.
     */
    private static Class<?>   miuiLayoutParamsClass;
    private static Field      extraFlagDarkModeField;
    private static Method     setExtraFlagsMethod;
    private static Field      meizuFlagsField;
    private static Field      meizuDarkIconField;
    // 默认主题下的状态栏背景色
    private static Integer    defaultStatusBarColor;
    // 反色状态下的默认状态栏背景色
    private static Integer    defaultInverseStatusBarColor;
    // 当前正在执行的状态栏颜色动画
    static Animator           colorAnimator;

    /**
     * Returns true only when a path completes; it returns false when dark mode is unsupported, the
     * state is unchanged and not forced, the type is not handled, or reflection fails.
     */
    public static boolean setStatusBarDarkMode(Activity activity,
            boolean dark, boolean animator, boolean forceUpdate) {
        if (!supportsDarkMode(activity)) {
            return false;
        }

        final StatusBarState state = StateCache.getState(activity);
        if (!forceUpdate && (state.darkMode == dark)) {
            return false;
        }

        // supportsDarkMode has already required API 23, so getRomType returns MODERN for any
        // system not matched by the earlier checks.
        switch (RomUtils.getRomType()) {
        case RomUtils.RomType.MIUI:
            return setMiuiDarkMode(activity, state, dark, animator);
        case RomUtils.RomType.FLYME:
            return setMeizuDarkMode(activity, state, dark, animator);
        case RomUtils.RomType.MODERN:
            return setDefaultDarkMode(activity, state, dark, animator);
        default:
            return false;
        }
    }

    private static boolean setMiuiDarkMode(Activity activity, StatusBarState state, boolean dark, boolean animator) {
        // 小米：通过反射设置 MIUI 的深色状态栏 flag，同时设置系统 flag
        boolean result = false;
        Class<?> clazz = miuiLayoutParamsClass;

        try {
            if (clazz == null) {
                miuiLayoutParamsClass = clazz = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                extraFlagDarkModeField = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                setExtraFlagsMethod = activity.getWindow().getClass().getMethod("setExtraFlags", int.class, int.class);
            }
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = extraFlagDarkModeField.getInt(clazz);
            // The flag is passed both as the value (or 0) and as the mask, so only that bit is set
            // or cleared.
            setExtraFlagsMethod.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            applyStatusBarColor(activity, state, dark, animator);
            // Also sets the standard light-status-bar flag; that call itself applies the color and
            // records darkMode.
            setDefaultDarkMode(activity, state, dark, animator);
            // Reached only if nothing above threw; after an exception darkMode keeps its old
            // value, so the next call with the same value tries again.
            state.darkMode = dark;
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 设置魅族手机上的沉浸式
     *
     * @param activity 需要设置的 activity
     * @return 成功执行返回 true
     */
    private static boolean setMeizuDarkMode(Activity activity, StatusBarState state, boolean dark, boolean animator) {
        boolean result = false;
        if (activity == null) {
            return false;
        }
        try {
            if (meizuDarkIconField == null) {
                meizuDarkIconField = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                meizuFlagsField = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                meizuDarkIconField.setAccessible(true);
                meizuFlagsField.setAccessible(true);
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The static constant gives the bit, and the current bit set is read from this
            // window's own LayoutParams.
            int value = meizuDarkIconField.getInt(null);
            int flags = meizuFlagsField.getInt(lp);
            if (dark) {
                // Sets or clears only that bit; e.g. flags 0b0100 with bit 0b0001 become 0b0101
                // for dark and stay 0b0100 for light.
                flags = flags | value;
            } else {
                flags = flags & ~value;
            }
            meizuFlagsField.setInt(lp, flags);
            // The modified params take effect only once they are written back to the window.
            activity.getWindow().setAttributes(lp);
            applyStatusBarColor(activity, state, dark, animator);
        } catch (Exception e) {
            return result;
        }
        try {
            state.darkMode = dark;
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    private static boolean setDefaultDarkMode(Activity activity, StatusBarState state, boolean dark, boolean animator) {
        final boolean result;
        View decorView = activity.getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // Android 6.0+ 通过系统 flag 修改状态栏字体颜色
        if (dark) {
            // The light-status-bar flag requests dark icons; OR and AND-NOT keep all other
            // visibility bits unchanged.
            decorView.setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
        applyStatusBarColor(activity, state, dark, animator);
        state.darkMode = dark;
        result = true;
        return result;
    }

    private static boolean supportsDarkMode(Activity activity) {
        // followSystem defaults to true, and the state is created here if the activity has none
        // yet.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && StateCache.getState(activity).followSystem;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void applyStatusBarColor(Activity activity, StatusBarState state, boolean dark, boolean animator) {
        // The color is left alone for translucent windows, translucent status bars and themes that
        // set isDarkActionBar.
        if (shouldApplyColor(activity)) {
            final Window window = activity.getWindow();
            // The current color is the start value of the animation.
            int preColor = window.getStatusBarColor();
            int color = resolveStatusBarColor(activity, state, dark);
            if (animator) {
                final Animator ca = colorAnimator;
                if (ca != null) {
                    // Cancelling the running animation stops its update listener from writing a
                    // stale color over the new one.
                    ca.cancel();
                    colorAnimator = null;
                }
                // ofArgb interpolates each ARGB channel separately rather than the raw int value.
                ValueAnimator colorAnimator = ObjectAnimator.ofArgb(preColor, color);
                StatusBarHelper.colorAnimator = colorAnimator;
                colorAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the shared reference once this animation finishes, so a later
                        // call has nothing to cancel.
                        StatusBarHelper.colorAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // do nothing
                    }
                });
                colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int color = (int) animation.getAnimatedValue();
                        window.setStatusBarColor(color);
                    }
                });
                // Duration comes from the platform's medium animation time resource.
                colorAnimator.setDuration(activity.getResources()
                        .getInteger(android.R.integer.config_mediumAnimTime));
                colorAnimator.start();
            } else {
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * Lookup order is: per-activity override, static default, theme attribute, then the packaged
     * color resource. Dark mode uses the normal background color and light mode uses the inverse
     * one.
     */
    private static int resolveStatusBarColor(Activity activity, StatusBarState state, boolean dark) {
        int result;
        if (dark) {
            if (state.statusBarColor != null) {
                result = state.statusBarColor;
            } else if (defaultStatusBarColor != null) {
                result = defaultStatusBarColor;
            } else if (ThemeUtils.hasThemeAttribute(activity, R.attr.statusBarBackgroundColor)) {
                result = ThemeUtils.getThemeColor(activity, R.attr.statusBarBackgroundColor);
            } else {
                result = activity.getResources()
                        .getColor(R.color.lender4_status_bar_background);
            }
        } else {
            if (state.inverseStatusBarColor != null) {
                result = state.inverseStatusBarColor;
            } else if (defaultInverseStatusBarColor != null) {
                result = defaultInverseStatusBarColor;
            } else if (ThemeUtils.hasThemeAttribute(activity, R.attr.statusBarBackgroundColorInverse)) {
                result = ThemeUtils.getThemeColor(activity,
                        R.attr.statusBarBackgroundColorInverse);
            } else {
                result = activity.getResources()
                        .getColor(R.color.lender4_status_bar_background_inverse);
            }
        }
        return result;
    }

    /**
     * 判断当前状态栏是更改颜色有效
     * 
     * 对于SystemUI的自定义来说，我们认为如果该页面的状态栏是透明的，则不予以干预
     * 
     * @param context
     */
    private static boolean shouldApplyColor(Context context) {
        // 如果窗口设置是是半透明的，忽略状态栏的颜色设置
        boolean transparentActivity = isWindowTranslucent(context);

        // 如果状态栏是半透明的，则忽略
        boolean fullScreenActivity = isTranslucentStatus(context);

        // 主题声明了 isDarkActionBar 的 Activity，则忽略
        boolean pseudoImmersiveActivity = isDarkActionBar(context);

        // If any one of the three checks is true, the status bar color is not changed.
        return !transparentActivity && !fullScreenActivity
                && !pseudoImmersiveActivity;
    }

    static boolean isTranslucentStatus(Context context) {
        boolean result = false;
        // Checking for the attribute first returns false when it is absent, instead of letting
        // getThemeBoolean throw AttributeNotFoundException.
        if (ThemeUtils.hasThemeAttribute(context, android.R.attr.windowTranslucentStatus)) {
            result = ThemeUtils.getThemeBoolean(context, android.R.attr.windowTranslucentStatus);
        }
        return result;
    }

    private static boolean isWindowTranslucent(Context context) {
        boolean result = false;
        if (ThemeUtils.hasThemeAttribute(context, android.R.attr.windowIsTranslucent)) {
            result = ThemeUtils.getThemeBoolean(context, android.R.attr.windowIsTranslucent);
        }
        return result;
    }

    private static boolean isDarkActionBar(Context context) {
        boolean result = false;
        if (ThemeUtils.hasThemeAttribute(context, R.attr.isDarkActionBar)) {
            result = ThemeUtils.getThemeBoolean(context, R.attr.isDarkActionBar);
        }
        return result;
    }

}
