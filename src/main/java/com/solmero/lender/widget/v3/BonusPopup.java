/*
 * Builds a bubble-shaped popup from a themed layout, fills it through chained setters with text or
 * custom views, and shows it as a drop-down centred under an anchor view. The constructor needs
 * the theme's bonusStyle attribute. It inflates the layout, gives it a BubbleDrawable background
 * that calls back into this object as its ArrowProvider, and sets up a focusable,
 * outside-touchable PopupWindow. setAnchorView must run before show, because show does nothing
 * without an anchor and getAnchorLocation reads the location recorded there. Dismissal nulls the
 * view, window and anchor fields, so after it show does nothing.
 */
package com.solmero.lender.widget.v3;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.widgets.MaxWithMinLayout;
import com.solmero.lender.popup.BubbleDrawable;
import com.solmero.lender.popup.PopupBackground;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

public final class BonusPopup implements BubbleDrawable.ArrowProvider {
    /**
     * Margin kept on each side of the screen when capping the popup width; measurePopupWidth
     * subtracts it twice.
     */
    private int horizontalMargin;
    private MaxWithMinLayout contentLayout;
    private PopupWindow popupWindow;
    /**
     * Vertical offset in pixels passed to showAsDropDown; callers set it before show, which
     * computes the horizontal offset itself.
     */
    public int yOffset;
    /**
     * Set by the first show that finds an anchor and never reset here, so any later call to show
     * does nothing.
     */
    private boolean isShowing;
    public Context context;
    public View bonusContentView;
    public TextView titleView;
    public TextView messageView;
    private BubbleDrawable arrowDrawable;
    /**
     * Stays 0 until show sets TOP | LEFT; getAnchorLocation compares against that value.
     */
    private int gravity;
    /**
     * Anchor position in window coordinates, captured once by setAnchorView; getAnchorLocation
     * reads x and resets y to 0.
     */
    private int[] anchorLocation;
    private View anchorView;
    /**
     * Display size read once in the constructor; measurePopupWidth and getAnchorLocation use the
     * width as the horizontal limit.
     */
    private int screenWidth;
    private int screenHeight;
    private ViewGroup customViewContainer;

    /**
     * Throws IllegalStateException when the theme does not define bonusStyle; with resolveRefs
     * true, the resolved resourceId is the style whose Bonus attributes are read further down.
     */
    public BonusPopup(Context context) {
        this.context = context;
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.bonusStyle, typedValue, true)) {
            int i = typedValue.resourceId;
            this.contentLayout = (MaxWithMinLayout) LayoutInflater.from(context).inflate(R.layout.layout_smart_bonus, null);
            this.bonusContentView = this.contentLayout.findViewById(R.id.layoutBonusContent);
            this.customViewContainer = (ViewGroup) this.contentLayout.findViewById(R.id.customViewContainer);
            Resources resources = context.getResources();
            float f = (float) resources.getDimensionPixelSize(R.dimen.anchorDrawable_radii);
            // The drawable gets this object as its ArrowProvider and the content view as its
            // parent, then becomes the layout background, so the bubble shape wraps whatever the
            // layout holds.
            BubbleDrawable anchorDrawable = new BubbleDrawable(this);
            anchorDrawable.borderWidth = resources.getDimensionPixelSize(R.dimen.anchorDrawable_deltaWidth);
            anchorDrawable.setCornerRadii(f, f);
            anchorDrawable.parentView = this.bonusContentView;
            this.contentLayout.setBackground(anchorDrawable);
            this.arrowDrawable = anchorDrawable;
            this.titleView = (TextView) this.contentLayout.findViewById(R.id.txtvBonusTitle);
            this.messageView = (TextView) this.contentLayout.findViewById(R.id.txtvBonusContent);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height, so the window takes
            // the measured size of the layout.
            this.popupWindow = new PopupWindow(this.contentLayout, -2, -2);
            this.popupWindow.setBackgroundDrawable(new PopupBackground());
            // Focusable together with outside-touchable lets a tap outside the popup dismiss it,
            // and that runs the dismiss listener set next.
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setOnDismissListener(() -> {
                BonusPopup.this.clearReferences();
            });
            TypedArray typedArray = context.obtainStyledAttributes(i, R.styleable.Bonus);
            // Index 0 of the Bonus styleable holds an animation style; the default of -1 means the
            // attribute is absent, and the window keeps its default animation.
            int resourceId = typedArray.getResourceId(0, -1);
            if (-1 != resourceId) {
                this.popupWindow.setAnimationStyle(resourceId);
            }
            typedArray.recycle();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;
            return;
        }
        throw new IllegalStateException("The theme not has R.attr.bonusStyle");
    }

    /**
     * Resource ids of 0 or below are ignored and leave the message view as it was; any other id
     * makes the message visible with that text.
     */
    public final BonusPopup setContentTextRes(int contentTextRes) {
        if (contentTextRes > 0) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(contentTextRes);
        }
        return this;
    }

    /**
     * Works like setContentTextRes but also zeroes the message margins; the cast requires the
     * message view's parent to be a LinearLayout.
     */
    public final BonusPopup setContentTextResFlat(int contentTextRes) {
        if (contentTextRes > 0) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(contentTextRes);
            ((LinearLayout.LayoutParams) this.messageView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        return this;
    }

    /**
     * Null or empty text is ignored, matching the id check in setContentTextRes.
     */
    public final BonusPopup setContentText(String contentText) {
        if (!TextUtils.isEmpty(contentText)) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(contentText);
        }
        return this;
    }

    /**
     * Upper bound on popup width; measurePopupWidth ignores values of 0 or below and otherwise
     * uses the smaller of this and the screen width less margins.
     */
    public final BonusPopup setMaxWidth(int maxWidth) {
        this.contentLayout.setMaxWidth(maxWidth);
        return this;
    }

    /**
     * Reads the anchor's window location at call time, so it should run after the anchor is laid
     * out; the stored value is not refreshed if the anchor moves later. The anchor is also handed
     * to the bubble drawable.
     */
    public final BonusPopup setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        this.anchorLocation = new int[2];
        anchorView.getLocationInWindow(this.anchorLocation);
        this.arrowDrawable.anchorView = anchorView;
        return this;
    }

    public final BonusPopup addCustomView(View view, ViewGroup.LayoutParams layoutParams) {
        this.customViewContainer.addView(view, layoutParams);
        this.customViewContainer.setVisibility(View.VISIBLE);
        // Custom content replaces the built-in title and message area.
        this.bonusContentView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Measures the layout with an AT_MOST width and an unbounded height, then returns the measured
     * width. Example: screen 1080, margin 0 and a max width of 600 give an AT_MOST 600 spec; with
     * no max width set, the limit stays 1080.
     */
    private int measurePopupWidth() {
        int maxWidth = this.screenWidth - this.horizontalMargin * 2;
        int customMaxWidth = this.contentLayout.getMaxWidth();
        if (customMaxWidth > 0) {
            maxWidth = Math.min(customMaxWidth, maxWidth);
        }
        this.contentLayout.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return this.contentLayout.getMeasuredWidth();
    }

    /**
     * Precondition: setAnchorView has run; without an anchor this returns silently.
     */
    public final void show() {
        PopupWindow popupWindow;
        View anchorView = this.anchorView;
        if (anchorView != null && !this.isShowing) {
            this.isShowing = true;
            // With TOP | LEFT, getAnchorLocation skips reading the content width.
            this.gravity = Gravity.TOP | Gravity.LEFT;
            int dimen = this.yOffset;
            popupWindow = this.popupWindow;
            // Centres the popup on the anchor, and yOffset shifts only y. For example,
            // popup 400 and anchor 100 give -200 + 50 = -150.
            int measurePopupWidth = -this.measurePopupWidth() / 2;
            int width = anchorView.getWidth() / 2;
            int xOffset = measurePopupWidth + width;
            popupWindow.showAsDropDown(anchorView, xOffset, dimen);
            // After the real show, VdsAgent is told about the showAsDropDown call when it
            // recognises the PopupWindow signature.
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                    "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown(popupWindow, anchorView, xOffset, dimen);
            }
            // On API 26 and later, a visible message is set again, trimmed, after the next
            // layout pass, and the window is updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.messageView != null && this.messageView.getVisibility() == View.VISIBLE) {
                this.messageView.post(() -> {
                    BonusPopup.this.refreshContent();
                });
            }
            // Dim the window behind the popup
            View rootView = this.popupWindow.getContentView().getRootView();
            if (rootView != null) {
                WindowManager.LayoutParams layoutParam = (WindowManager.LayoutParams) rootView.getLayoutParams();
                // FLAG_DIM_BEHIND is added to the other flags on the popup's window, and
                // dimAmount 0.5 darkens the content behind by half.
                layoutParam.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                layoutParam.dimAmount = 0.5f;
                ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(rootView, layoutParam);
            }
        }
    }

    /**
     * Runs from the posted task after layout: update re-applies the window's size and position,
     * then a non-empty message is replaced by its trimmed form.
     */
    private void refreshContent() {
        this.popupWindow.update();
        String currentContent = this.messageView.getText().toString();
        if (StringUtils.isNotEmpty((CharSequence) currentContent)) {
            this.messageView.setText(currentContent.trim());
        }
    }

    /**
     * Requires setAnchorView to have run, because it reads anchorLocation and anchorView directly;
     * each measurePopupWidth call re-measures the popup. Returns the x traced below and a y of 0.
     */
    @Override
    public final int[] getAnchorLocation() {
        int[] location = new int[2];
        int bonusContentWidth = 0;
        if (this.gravity != (Gravity.TOP | Gravity.LEFT)) {
            bonusContentWidth = this.bonusContentView.getWidth();
        }
        // Example: anchor x 100, anchor width 100 and popup 400 give 100 - 200 + 50 = -50, which
        // stays negative, so x is 150. With anchor x 700 on a 1080 screen, deltaX is 550; 550 +
        // 400 - 1080 = -130 is not positive, so deltaX becomes 0 and x is 200.
        int deltaX = (this.anchorLocation[0] - (this.measurePopupWidth() / 2)) + (this.anchorView.getWidth() / 2);
        if (deltaX >= 0) {
            int limitX = (deltaX + this.measurePopupWidth()) - this.screenWidth;
            deltaX = limitX > 0 ? limitX : 0;
        }
        location[0] = deltaX + (this.measurePopupWidth() / 2);
        // The stored anchor y is reset as well, so later reads also see 0.
        this.anchorLocation[1] = 0;
        location[1] = 0;
        return location;
    }

    @Override
    public final int getVerticalOffset() {
        return this.bonusContentView.getPaddingTop();
    }

    /**
     * Called from the dismiss listener; context, bonusContentView, customViewContainer and
     * arrowDrawable keep their values.
     */
    private void clearReferences() {
        this.titleView = null;
        this.messageView = null;
        this.contentLayout = null;
        this.popupWindow = null;
        this.anchorView = null;
    }
}
