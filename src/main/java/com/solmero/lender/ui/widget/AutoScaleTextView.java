/*
 * Shrinks the text size so a single line fits the view's width, using a binary search between the
 * current size and a lower bound. It can also draw the last few characters of a formatted amount
 * at a fixed pixel size. Settings come from styled attributes read once at construction. Text and
 * width changes trigger scaling, which narrows the stored bounds, and setText(double) restores
 * those bounds before showing a new amount.
 */
package com.solmero.lender.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import solmero.com.R;

import unnamed.MoneyFormatter;

public class AutoScaleTextView extends TextView {
    /**
     * This is the pixel size used for the suffix span, and it also acts as a scaling floor when it
     * differs from the text size.
     */
    private int sizeThreshold;
    private Paint paint;
    private float currentTextSize;
    private float minTextSize;
    private float originalTextSize;
    private float defaultMinTextSize;
    private int suffixLength;
    private boolean autoScaleEnabled;

    public AutoScaleTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        // These defaults stand when no attributes are given. Styleable indices 0 to 3 hold the
        // minimum size, the threshold, the suffix length and the enable flag.
        minTextSize = 20;
        autoScaleEnabled = false;
        suffixLength = 0;
        sizeThreshold = (int) getTextSize();

        TypedArray styledAttrs = null;
        if (attrs != null) {
            styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView);
        }
        if (styledAttrs != null) {
            sizeThreshold = styledAttrs.getDimensionPixelSize(1, (int) getTextSize());
            minTextSize = styledAttrs.getDimension(0, 20);
            suffixLength = styledAttrs.getInteger(2, 0);
            autoScaleEnabled = styledAttrs.getBoolean(3, false);
            // A threshold that differs from the text size raises the floor: a text size of 48, a
            // threshold of 30 and a minimum of 20 give a floor of 30.
            if (getTextSize() != sizeThreshold) {
                minTextSize = Math.max(minTextSize, sizeThreshold);
            }

            styledAttrs.recycle();
        }

        // Both the starting size and the floor are saved so setText(double) can restore them after
        // scaling has narrowed them.
        currentTextSize = getTextSize();
        originalTextSize = currentTextSize;
        defaultMinTextSize = minTextSize;
    }

    // Binary search for the largest text size that still fits the available width.
    private void scaleTextToFit(String text, int outerWidth) {
        // Until initAttributes runs, autoScaleEnabled holds its default of false, so this return
        // also keeps the paint from being used early.
        if (!autoScaleEnabled || outerWidth <= 0 || text == null || text.length() == 0) {
            return;
        }

        int targetWidth = outerWidth - this.getPaddingLeft() - this.getPaddingRight();
        // A copy of the view's paint measures with the same typeface and style without changing
        // the displayed size.
        paint.set(this.getPaint());
        // Starting from 60 and 20, size 40 is tried. If the text is at least as wide as the
        // target, the upper bound drops to 40; otherwise the floor rises to 40. This halving
        // repeats until the gap is 0.5 or less, and then the floor is applied.
        while ((currentTextSize - minTextSize) > 0.5f) {
            float size = (currentTextSize + minTextSize) / 2;
            paint.setTextSize(size);
            float textWidth = paint.measureText(text);
            if (textWidth >= targetWidth) {
                currentTextSize = size;
            } else {
                minTextSize = size;
            }
        }
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            // A width change re-runs the search, but a height-only change does not.
            scaleTextToFit(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        scaleTextToFit(text.toString(), getWidth());
    }

    public void setMinTextSize(float size) {
        this.minTextSize = size;
    }

    public void setStyledText(CharSequence amountText) {
        if (suffixLength == 0) {
            setText(amountText);
        } else {
            SpannableString spannableString = new SpannableString(amountText);
            int length = amountText.length();
            // This assumes the text is at least suffixLength long. For nine characters and a
            // suffixLength of 3, characters 6 to 8 get the threshold size.
            spannableString.setSpan(new AbsoluteSizeSpan(sizeThreshold),
                    length - suffixLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }

    public void setText(double amount) {
        // Scaling leaves narrowed bounds behind, so they are reset here before the new amount
        // triggers a fresh search through onTextChanged.
        minTextSize = defaultMinTextSize;
        currentTextSize = originalTextSize;
        if (currentTextSize != sizeThreshold) {
            minTextSize = Math.max(minTextSize, sizeThreshold);
        }
        CharSequence amountText = MoneyFormatter.formatAmount(amount);
        setStyledText(amountText);
    }

}
