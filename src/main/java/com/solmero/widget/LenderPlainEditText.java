/*
 * Package-private AppCompatEditText whose two-argument constructor styles it through the
 * lenderPlainEditTextStyle theme attribute; it adds no behavior of its own.
 */
package com.solmero.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.solmero.widget.edit.R;

class LenderPlainEditText extends AppCompatEditText {
    public LenderPlainEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.lenderPlainEditTextStyle);
    }

    public LenderPlainEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
