/*
 * An image button in a collapsing app bar that swaps between two drawables and fades as the bar
 * scrolls. bindToolbars must run before the first layout: it stores the bar views, looks up a
 * scrim flag by reflection and registers for offset changes. onLayout derives the scroll ranges
 * from the scrim, toolbar and app bar heights. onOffsetChanged then decides whether the scrim is
 * shown, picks the notify or sign drawable and sets an alpha from how far the bar has moved.
 * Window insets are captured by a listener so the scrim height includes the top system inset.
 */
package com.solmero.lender.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.lang.reflect.Field;

import unnamed.InsetsListener;
import unnamed.Logger;

public final class SigninPushbutton extends ImageButton implements AppBarLayout.OnOffsetChangedListener {

    public static final String TAG = SigninPushbutton.class.getSimpleName();

    private static final int STATUS_NOTIFY = 1;
    private static final int STATUS_SIGN = 2;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    private int startOffset;

    private int scrimHeight;
    private int toolbarHeight;

    private int fadeRange;
    private int collapseRange;
    /**
     * Starts at MIN_VALUE so the first offset callback always runs; repeats of the same offset are
     * skipped.
     */
    private int lastOffset = Integer.MIN_VALUE;
    private int buttonStatus = STATUS_SIGN;

    private Field scrimField;

    /**
     * Keyed by STATUS_NOTIFY and STATUS_SIGN and filled by setSigninDrawables.
     */
    private SparseArray<Drawable> drawables = new SparseArray<>(2);

    private WindowInsetsCompat lastInsets;

    public SigninPushbutton(Context context) {
        this(context, null, 0);
    }

    public SigninPushbutton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SigninPushbutton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setOnApplyWindowInsetsListener(this, new InsetsListener(this));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable loadDrawable(int resId) {
        Drawable drawable;
        Resources resources = getResources();
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            drawable = resources.getDrawable(resId, getContext().getTheme());
        } else {
            drawable = resources.getDrawable(resId);
        }
        return drawable;
    }

    public static WindowInsetsCompat applyWindowInsets(
            SigninPushbutton pushbutton, WindowInsetsCompat insets) {
        // Only stores the insets and returns them unchanged; getScrimsAreHeight reads them during
        // the next layout.
        pushbutton.lastInsets = insets;
        return insets;
    }

    private void updateImage() {
        Drawable drawable = drawables.get(buttonStatus);
        setImageDrawable(drawable);
        // Sizes the button to the drawable plus padding, e.g. a 48x48 drawable with 8 px padding
        // on each side gives 64x64. A drawable must exist for the current status, so
        // setSigninDrawables needs to run before any status change.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (null != layoutParams) {
            layoutParams.width =
                    drawable.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight();
            layoutParams.height =
                    drawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
            setLayoutParams(layoutParams);
        }
    }

    private void applyAlpha(float alpha) {
        // Maps alpha 0..1 to 0..255, e.g. 0.5 gives 128.
        int value = Math.round(255F * alpha);
        getDrawable().setAlpha(value);
    }

    /**
     * 获取collapse的状态.
     */
    private boolean isScrimShown(CollapsingToolbarLayout layout) {
        boolean result = false;
        try {
            // Reads the flag straight from the layout; if access fails, the scrim counts as not
            // shown.
            result = scrimField.getBoolean(layout);
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "", e);
        }
        return result;
    }

    /**
     * 通过反射获取CollapsingToolbarLayout的scrim状态字段.
     */
    private void initScrimField() {
        Field field = null;
        try {
            // Looks up a private field of CollapsingToolbarLayout by its declared name. If none is
            // found, scrimField stays null and onOffsetChanged falls back to comparing the visible
            // bar height with scrimHeight.
            field = CollapsingToolbarLayout.class.getDeclaredField("q");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, "", e);
        }
        scrimField = field;
    }

    private void setButtonStatus(int status) {
        // Unknown status values are ignored, and the image is reloaded only when the status
        // actually changes.
        if (STATUS_NOTIFY != status && STATUS_SIGN != status) {
            return;
        }
        if (status != buttonStatus) {
            buttonStatus = status;
            updateImage();
        }
    }

    private boolean hasScrimField() {
        return null != scrimField;
    }

    private int getScrimsAreHeight() {
        int systemWindowInsetTop = 0;
        if (null != lastInsets) {
            systemWindowInsetTop = lastInsets.getSystemWindowInsetTop();
        }
        // Twice the collapsing layout's minimum height plus the top inset, e.g. a minimum of 56
        // and an inset of 24 give 136.
        return ViewCompat.getMinimumHeight(collapsingToolbar) * 2 + systemWindowInsetTop;
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        if (lastOffset != verticalOffset && null != getDrawable()) {
            float alpha;
            boolean isNotify;

            if (hasScrimField()) {
                isNotify = isScrimShown(collapsingToolbar);
            } else {
                // Fallback: the scrim counts as shown once the visible part of the bar, its height
                // plus the negative offset, drops below scrimHeight.
                isNotify = collapsingToolbar.getHeight() + verticalOffset < scrimHeight;
            }

            int absOffset = Math.abs(verticalOffset);

            if (isNotify) {
                // The notify drawable fades in from startOffset over fadeRange. With t as the
                // progress, alpha = t + 2t², capped at 1, e.g. t = 0.25 gives 0.375 and t = 0.5
                // already gives 1.
                float pow = (float)(absOffset - startOffset) / fadeRange;
                alpha = Math.min(1F, pow + pow * pow * 2F);
            } else {
                // The sign drawable fades out as the bar collapses: t = 1 - |offset| /
                // collapseRange, so alpha is 1 up to half the range, 0.375 at three quarters and 0
                // at the full range.
                float pow = 1F - (float)absOffset / collapseRange;
                alpha = Math.min(1F, pow + pow * pow * 2F);
            }
            setButtonStatus(isNotify ? STATUS_NOTIFY : STATUS_SIGN);
            applyAlpha(alpha);
            lastOffset = verticalOffset;
        }
    }

    public void bindToolbars(AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar) {
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;

        initScrimField();

        setScaleType(ImageView.ScaleType.CENTER);
        setClickable(true);
        appBarLayout.addOnOffsetChangedListener(this);
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputed on every layout. fadeRange is the part of the scrim height below the toolbar,
        // collapseRange is the app bar height above the scrim, and the notify fade starts where
        // collapseRange ends. E.g. app bar 400, scrim 136 and toolbar 56 give collapseRange 264
        // and fadeRange 80.
        scrimHeight = getScrimsAreHeight();
        toolbarHeight = toolbar.getHeight();
        fadeRange = scrimHeight - toolbarHeight;
        collapseRange = appBarLayout.getHeight() - scrimHeight;
        startOffset = collapseRange;
    }

    public void setSigninDrawables(int signDrawableId, int notifyDrawableId) {
        Drawable signDrawable = loadDrawable(signDrawableId);
        Drawable notifyDrawable = loadDrawable(notifyDrawableId);
        setSigninDrawables(signDrawable, notifyDrawable);
    }

    public void setSigninDrawables(Drawable signDrawable, Drawable notifyDrawable) {
        // Calling this again replaces both drawables, and updateImage then shows the one for the
        // current status.
        drawables.append(STATUS_NOTIFY, notifyDrawable);
        drawables.append(STATUS_SIGN, signDrawable);
        updateImage();
    }

}
