/*
 * TextView that shows text with one decimal point so that the point and everything after it use a
 * separate pixel size. That size comes from the dcmTextSize attribute or defaults to the view's
 * own text size. Only setMoneyText applies this; text set through setText is shown unstyled.
 */
package com.solmero.android.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 小数点后的文字使用单独的字体大小显示
 */
public class MoneyTextView extends TextView {

    private int textSize;
    private int textColor;

    public MoneyTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MoneyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MoneyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoneyTextView);
            textSize = typedArray.getDimensionPixelSize(R.styleable.MoneyTextView_dcmTextSize, (int) getTextSize());
            textColor = typedArray.getColor(R.styleable.MoneyTextView_dcmTextColor, getCurrentTextColor());
            typedArray.recycle();

            // Text given in XML is styled right away, once the attributes are read.
            setMoneyText(getText());
        } else {
            textSize = (int) getTextSize();
        }
    }

    public void setMoneyText(CharSequence moneyText) {
        CharSequence text;
        // Only text that splits into exactly two parts on '.' is styled: "12.50" gets the span
        // over ".50", while "12.", "1.2.3" or text without a point stays plain, because split
        // drops trailing empty parts.
        if (moneyText == null || moneyText.toString().split("\\.").length != 2) {
            text = moneyText;
        } else {
            SpannableString spannableString = new SpannableString(moneyText);
            // AbsoluteSizeSpan with an int size is in pixels, which matches the pixel value read
            // from the attributes.
            spannableString.setSpan(new AbsoluteSizeSpan(textSize), moneyText.toString().indexOf('.'), moneyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spannableString;
        }
        setText(text);
    }
}
