/*
 * Frame that inflates view_vip_month_gift_bottom and exposes only its tv_content text and
 * visibility.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import solmero.com.R;

public class VipMonthGiftView extends FrameLayout {

    private TextView contentView;

    public VipMonthGiftView(Context context) {
        this(context, null);
    }

    public VipMonthGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipMonthGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_vip_month_gift_bottom, this);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE. Only the text view changes, not
     * this frame.
     */
    public void setContentVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }
}
