/*
 * A generic settings row inflated from a fixed layout, with a label, a description, an optional
 * sub-description and two images. Label and description can be set from XML attributes or later
 * through setters. setSubDescription(String) and setImgDescriptionLIcon switch their views to
 * VISIBLE; no method here hides a view again.
 */
package com.solmero.lender.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

/**
 * 最简化的视图,统一设置页面的通用Item.
 */
public class SettingsItem extends LinearLayout{

    private TextView descriptionView;
    private TextView labelView;
    private ImageView iconBackgroundView;
    private TextView subDescriptionView;
    private ImageView imageView;

    public SettingsItem(Context context) {
        super(context);
        initView(context, null);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_settings_item, this);
        labelView = (TextView) findViewById(R.id.label);
        iconBackgroundView = (ImageView) findViewById(R.id.iconBackground);
        descriptionView = (TextView) findViewById(R.id.description);
        subDescriptionView = (TextView) findViewById(R.id.subDescription);
        imageView = (ImageView) findViewById(R.id.img);

        if (attrs != null) {
            // Attribute index 0 is the label and index 1 the description. A missing attribute
            // gives null, which TextView shows as empty text.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable._SettingsItem);
            if (typedArray != null) {
                String label = typedArray.getString(0);
                String description = typedArray.getString(1);
                typedArray.recycle();
                labelView.setText(label);
                descriptionView.setText(description);
            }
        }
    }

    public void setDescription(int description) {
        descriptionView.setText(description);
    }

    public void setDescription(String description){
        descriptionView.setText(description);
    }

    public void setImageIcon(int drawableId) {
        imageView.setImageResource(drawableId);
    }

    public void setImgDescriptionLIcon(int drawableId) {
        // Sets the drawable as the view's background rather than its image, then makes the view
        // visible.
        iconBackgroundView.setBackgroundResource(drawableId);
        iconBackgroundView.setVisibility(VISIBLE);
    }

    public void setLabel(int label) {
        labelView.setText(label);
    }

    public void setLabel(String label){
        labelView.setText(label);
    }

    public void setSubDescription(int subDescription) {
        // Unlike the String overload, this leaves visibility alone, so the text only shows if the
        // view is already visible.
        subDescriptionView.setText(subDescription);
    }

    public void setSubDescription(String subDescription){
        // Null or empty text is ignored entirely: the view keeps its previous text and visibility,
        // so this cannot clear or hide it.
        if(!TextUtils.isEmpty(subDescription)) {
            subDescriptionView.setVisibility(VISIBLE);
            subDescriptionView.setText(subDescription);
        }
    }

}
