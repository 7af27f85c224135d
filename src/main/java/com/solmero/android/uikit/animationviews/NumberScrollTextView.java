/*
 * Counts the shown number up from startText to a target text over a fixed duration, with
 * formatting taken from the target. Both texts are parsed after removing commas; if either fails,
 * the target and suffix are shown at once. Each new call or setTextWithoutAnimation cancels the
 * running animation first.
 */
package com.solmero.android.uikit.animationviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Text view that counts a formatted amount up from its start text to the new text ("1,234.56"),
 * keeping the target's grouping and decimals. Text that is no number is shown at once.
 */
public class NumberScrollTextView extends TextView {

    private static final long DURATION = 800;

    /**
     * startText is not updated after an animation, so each count starts from the same value until
     * setStartText changes it.
     */
    private String startText = "0";
    private ValueAnimator animator;

    public NumberScrollTextView(Context context) {
        super(context);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public void setTextWithoutAnimation(CharSequence text) {
        cancel();
        super.setText(text);
    }

    public void setText(String target) {
        setText(target, "");
    }

    /** Counts up to target, with suffix (a unit) after the number all along. */
    public void setText(final String target, final String suffix) {
        // Cancelled first so an older animation cannot overwrite the new text in its later frames.
        cancel();
        final BigDecimal from = parse(startText);
        final BigDecimal to = parse(target);
        if (from == null || to == null) {
            super.setText(target + suffix);
            return;
        }
        int dot = target.indexOf('.');
        // For the target "1,234.56" the comma gives "#,##0" and the two digits after the dot add
        // ".00", making "#,##0.00"; "12" gives just "0".
        StringBuilder pattern = new StringBuilder(target.contains(",") ? "#,##0" : "0");
        if (dot >= 0) {
            pattern.append('.');
            for (int i = dot + 1; i < target.length(); i++) {
                pattern.append('0');
            }
        }
        // US symbols keep ',' for grouping and '.' for decimals whatever the device locale.
        final DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            // Linear step: from 0 to 100 at f = 0.25 gives 25, which the pattern then rounds to
            // the target's decimals.
            BigDecimal value = from.add(to.subtract(from).multiply(new BigDecimal(f)));
            // The last frame shows the target exactly as given.
            NumberScrollTextView.super.setText((f >= 1f ? target : format.format(value)) + suffix);
        });
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Commas are removed and spaces trimmed, so "1,234.56" parses as 1234.56; null or text that is
     * no number gives null.
     */
    private static BigDecimal parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
