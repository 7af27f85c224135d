/*
 * A settings row with a label and a numeric badge, inflated from a fixed layout. The label and the
 * first badge text can come from XML attributes, and setTxtNumber later updates the badge and
 * hides it when the count is zero.
 */
package com.solmero.lender.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

/**
 * 最简化的视图,统一设置页面的通用Item.
 */
public class SettingsBadgeItem extends LinearLayout{

    private TextView numberView;
    private TextView labelView;

    public SettingsBadgeItem(Context context) {
        super(context);
        initView(context, null);
    }

    public SettingsBadgeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SettingsBadgeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_settings_badge_item, this);
        labelView = (TextView) findViewById(R.id.label);
        numberView = (TextView) findViewById(R.id.txtNumber);

        if (attrs != null) {
            // Reads the same styleable as SettingsItem. Index 0 goes to the label and index 1 to
            // the badge text, and both strings are read before the array is recycled.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable._SettingsItem);
            if (typedArray != null) {
                String label = typedArray.getString(0);
                String description = typedArray.getString(1);
                typedArray.recycle();
                labelView.setText(label);
                numberView.setText(description);
            }
        }
    }

    public void setLabel(int label) {
        labelView.setText(label);
    }

    public void setLabel(String label){
        labelView.setText(label);
    }

    public void setTxtNumber(int n){
        // Zero hides the badge with INVISIBLE, so it keeps its space and the label does not shift.
        // The number is still written, e.g. 0 sets "0" behind the hidden view.
        if(n == 0){
            numberView.setVisibility(INVISIBLE);
        } else {
            numberView.setVisibility(VISIBLE);
        }
        numberView.setText(String.valueOf(n));
    }

}
