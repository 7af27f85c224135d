/*
 * A LinearLayout row that inflates a label TextView and a description TextView from
 * account_details_item, fills them from XML attributes when any are given, and lets code replace
 * either text later by string or resource id. All three constructors run initLayout, so both views
 * are bound before any setter can be called.
 */
package com.solmero.lender.ui.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

/**
 * 我的账户中金额的布局元素
 * 
 * <pre>
 * 使用的自定义属性：
 *         _SettingsItem = 设置中的Item
 * </pre>
 * 
 */
public class AccountDetailsItem extends LinearLayout {
    private TextView labelView;
    private TextView descriptionView;

    public AccountDetailsItem(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs);
    }

    public AccountDetailsItem(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public AccountDetailsItem(final Context context) {
        super(context);
        initLayout(context, null);
    }

    private void initLayout(final Context context, final AttributeSet attrs) {
        // 加载初始化布局
        View.inflate(context, R.layout.account_details_item, this);
        // 绑定视图
        labelView = (TextView) findViewById(R.id.details_item_label);
        descriptionView = (TextView) findViewById(R.id.details_item_description);
        // attrs is null only when the row is built from code with the one-argument constructor;
        // both texts then stay as the layout defines them until a setter runs.
        if (attrs != null) {
            // 获取 styleable 自定义属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable._SettingsItem);
            if (typedArray != null) {

                // Indexes 0 and 1 follow the order of the attributes declared in the _SettingsItem
                // styleable; getString returns null for an attribute that is not set, and
                // setText(null) leaves that view empty.
                final String labelValue = typedArray.getString(0);
                final String descriptionValue = typedArray.getString(1);
                // Recycled only after both values are read, because a recycled TypedArray must not
                // be read again.
                typedArray.recycle();

                labelView.setText(labelValue);
                descriptionView.setText(descriptionValue);
            }
        }
    }


    public void setDescription(int resID) {
        descriptionView.setText(resID);
    }

    public void setDescription(String str) {
        descriptionView.setText(str);
    }

    public void setLabel(int resID) {
        labelView.setText(resID);
    }

    public void setLabel(String str) {
        labelView.setText(str);
    }
}
