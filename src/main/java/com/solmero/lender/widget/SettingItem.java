/*
 * Skinnable settings row built from the setting_item layout: a label, an optional description, an
 * optional icon and a trailing arrow. XML attributes set the initial state once during
 * construction. The setters change text and visibility afterwards, and they show or hide views
 * depending on whether a value is given.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import solmero.com.R;

import skin.support.widget.SkinCompatLinearLayout;

public class SettingItem extends SkinCompatLinearLayout {

    private TextView labelView;
    private TextView descriptionView;
    private ImageView iconView;
    private ImageView arrowView;

    public SettingItem(Context context) {
        super(context);
        initView(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates setting_item into this layout and caches the four child views. Without XML
     * attributes it stops here, leaving visibility as the layout defines it.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.setting_item, this);
        labelView = (TextView) findViewById(R.id.txtLabel);
        descriptionView = (TextView) findViewById(R.id.txtDescription);
        iconView = (ImageView) findViewById(R.id.imgIcon);
        arrowView = (ImageView) findViewById(R.id.imgArrow);

        if (attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        if (array == null) {
            return;
        }

        // Styleable indexes are 3 for the label, 0 for the description, 2 for the icon resource
        // and 1 for the arrow flag. The arrow is shown unless the attribute is set to false.
        String label = array.getString(3);
        String description = array.getString(0);
        int icon = array.getResourceId(2, 0);
        boolean hasArrow = array.getBoolean(1, true);
        array.recycle();

        labelView.setText(label);
        // The description and the icon are made visible only when a value is supplied. An absent
        // value leaves their visibility untouched.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(description);
        }
        if (icon > 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(icon);
        }
        arrowView.setVisibility(hasArrow ? VISIBLE : GONE);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setLabel(int label) {
        labelView.setText(label);
    }

    /**
     * Null or empty text hides the description view.
     */
    public void setDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    /**
     * The resource-id overload always makes the description visible, without checking the text it
     * resolves to.
     */
    public void setDescription(int description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(VISIBLE);
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat resolves it.
     */
    public void setDescriptionColor(int color) {
        descriptionView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * A positive id shows the icon. Zero or a negative id clears the drawable and hides the view.
     */
    public void setImageIcon(int icon) {
        if (icon > 0) {
            iconView.setImageResource(icon);
            iconView.setVisibility(VISIBLE);
        }
        else {
            iconView.setImageDrawable(null);
            iconView.setVisibility(GONE);
        }
    }

    public void setHasArrow(boolean hasArrow) {
        arrowView.setVisibility(hasArrow ? VISIBLE : GONE);
    }
}
