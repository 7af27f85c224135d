/*
 * Full-size overlay holding one inflated guide bubble with a white-tinted close icon. The bubble
 * is measured at its natural size and pinned near the bottom-right corner by two margins read from
 * attributes. setIndicatorOffset gives the bubble a GuideArrowDrawable background built from the
 * offset. setCloseOnClickListener listens on the whole bubble.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import solmero.com.R;

import skin.support.content.res.SkinCompatResources;

public class GuideLayout extends ViewGroup {
    private final View guideView;
    private final ImageButton closeButton;
    private final int indicatorLeftMargin;
    private final int indicatorTopMargin;

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onLayout can place the bubble partly outside this layout's bounds; turning off clipping
        // lets that part still draw.
        setClipChildren(false);

        inflate(context, R.layout.layout_product_plan_more_guide, this);

        guideView = findViewById(R.id.guideContainer);
        // Making the bubble clickable means it consumes taps on itself instead of letting them
        // reach views beneath it.
        guideView.setClickable(true);
        closeButton = (ImageButton) guideView.findViewById(R.id.btn_close);
        /* 加上tint*/
        Drawable closeDrawable = SkinCompatResources.getDrawable(context, R.drawable.ic_close);
        // A missing close drawable stops construction at once.
        if (closeDrawable == null) {
            throw new NullPointerException();
        }
        // Wrapping and mutating gives this button its own drawable state, so the white tint does
        // not change other users of the same drawable.
        Drawable drawable = DrawableCompat.wrap(closeDrawable).mutate();
        DrawableCompat.setTint(drawable, Color.WHITE);

        closeButton.setImageDrawable(drawable);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideLayout);
        indicatorLeftMargin = typedArray.getDimensionPixelSize(1, 0);
        indicatorTopMargin = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bubble is measured with no constraint so it takes its natural size, while this
        // layout takes the sizes carried in its parent's specs.
        int defSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        guideView.measure(defSpec, defSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = guideView.getMeasuredWidth();
        int height = guideView.getMeasuredHeight();
        // Example: layout width 1080, left margin 40, width 300 puts the guide from 740 to 1040. Its
        // top sits indicatorTopMargin above the bottom edge.
        guideView.layout(r - l - indicatorLeftMargin - width,
                b - t - indicatorTopMargin, r - l - indicatorLeftMargin, b - t - indicatorTopMargin + height);
    }

    public View getGuideView() {
        return guideView;
    }

    /**
     * Converts 4 dp to whole pixels, truncating the result; at density 2.75 that gives 11.
     */
    static int dp4(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
    }

    public void setIndicatorOffset(int offset) {
        // Each call replaces the bubble's background, passing the offset to GuideArrowDrawable
        // unchanged.
        ViewCompat.setBackground(guideView, new GuideArrowDrawable(getContext(), offset));
    }

    public void setCloseOnClickListener(OnClickListener listener) {
        guideView.setOnClickListener(listener);
    }
}
