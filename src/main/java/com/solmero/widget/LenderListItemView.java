/*
 * Builds a list row from an inflated layout with an icon, a label and a value, and fills all three
 * from XML attributes when it is constructed. The icon is hidden whenever it is absent. An
 * accessory drawable is drawn as a compound drawable on the value text, not as a separate view.
 * The constructor must inflate the layout before looking up the children, because every setter
 * writes straight into those three child views.
 */
package com.solmero.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.widget.basic.R;

import skin.support.widget.SkinCompatLinearLayout;

public class LenderListItemView extends SkinCompatLinearLayout {
    private ImageView iconView;
    private TextView labelView;
    private TextView valueView;

    public LenderListItemView(Context context) {
        this(context, null);
    }

    public LenderListItemView(Context context, AttributeSet attrs) {
        // Routes through the theme attribute lenderListItemViewStyle, so a theme can restyle every
        // row inflated from XML.
        this(context, attrs, R.attr.lenderListItemViewStyle);
    }

    public LenderListItemView(Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.lender4_layout_list_item, this);

        iconView = (ImageView) findViewById(android.R.id.icon);
        labelView = (TextView) findViewById(android.R.id.text1);
        valueView = (TextView) findViewById(android.R.id.text2);

        // Lookup order is explicit XML values first, then the style named by defStyleAttr, then
        // Widget_Lender4_TextView_ListItem as the last fallback.
        TypedArray readAttr = context.obtainStyledAttributes(attrs, R.styleable.LenderListItemView,
                defStyleAttr , R.style.Widget_Lender4_TextView_ListItem);
        setLabel(readAttr.getString(R.styleable.LenderListItemView_android_label));
        setValue(readAttr.getString(R.styleable.LenderListItemView_android_value));
        setIcon(readAttr.getDrawable(R.styleable.LenderListItemView_android_icon));
        // The accessory is applied only when the attribute is present; otherwise the value text
        // keeps whatever compound drawables the layout gave it.
        if(readAttr.hasValue(R.styleable.LenderListItemView_accessory)){//explicity set accessory
            setAccessory(readAttr.getResourceId(R.styleable.LenderListItemView_accessory,0));
        }
        readAttr.recycle();
    }

    public void setLabel(CharSequence label){
        labelView.setText(label);
    }

    public void setValue(CharSequence value){
        valueView.setText(value);
    }

    public void setIcon(Drawable icon){
        iconView.setImageDrawable(icon);
        // A null drawable collapses the icon with GONE rather than leaving an empty gap.
        iconView.setVisibility(icon != null ? VISIBLE : GONE);
    }

    public void setIcon(@DrawableRes int resId){
        iconView.setImageResource(resId);

        // A resource id of 0 means no image, so the icon is collapsed the same way as for a null
        // drawable.
        iconView.setVisibility(resId > 0 ? VISIBLE : GONE);
    }

    public void setAccessory(Drawable accessory){
        // This call replaces all four compound drawables, so any left, top or bottom drawable on
        // the value text is cleared.
        valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, accessory
                , null);
    }

    public void setAccessory(@DrawableRes int resId){
        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId
                , 0);
    }
}
