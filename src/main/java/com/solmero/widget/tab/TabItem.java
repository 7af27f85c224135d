package com.solmero.widget.tab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import solmero.com.R;

/**
 * One tab of a {@link LenderTabLayout}: an icon (a state list that follows the selected state)
 * with a badge dot ({@code R.id.badge}) and a badge count ({@code R.id.badgeText}) in its top
 * right corner, both hidden until someone binds them.
 */
public final class TabItem {

    private final FrameLayout view;
    private final ImageView iconView;

    TabItem(Context context) {
        view = new FrameLayout(context);
        iconView = new ImageView(context);
        view.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView badge = new ImageView(context);
        badge.setId(R.id.badge);
        badge.setVisibility(View.GONE);
        view.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        TextView badgeText = new TextView(context);
        badgeText.setId(R.id.badgeText);
        badgeText.setVisibility(View.GONE);
        view.addView(badgeText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public TabItem setIcon(int resId) {
        iconView.setImageResource(resId);
        return this;
    }

    public View getView() {
        return view;
    }
}
