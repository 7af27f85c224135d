/*
 * Describes a text style built by Builder and applies it as spans to part of a Spannable.
 * Resource-based values (colour attribute, size dimension, font-family string) are resolved on the
 * first apply and cached into the matching fields, so later calls reuse them.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;

import skin.support.content.res.SkinCompatResources;

/**
 * Every int field uses -1 for unset; resource and attribute ids count only when positive. colorRes
 * holds a resolved colour, which is negative when opaque.
 */
public final class SpanStyle {
    String fontFamily;
    int colorAttr = -1;
    int sizeRes = -1;
    int colorRes = -1;
    int textSize = -1;
    int appearance = -1;
    int fontFamilyRes = -1;

    public static final class Builder {
        private int colorAttr = -1;
        private int sizeRes = -1;
        public int colorRes = -1;
        private int textSize = -1;
        public int appearance = -1;
        private String fontFamily;
        public int fontFamilyRes = -1;

        /**
         * Copies every builder field into a new style, so later changes to the builder do not
         * touch styles already built and the builder can be reused.
         */
        public SpanStyle build(Context context) {
            SpanStyle style = new SpanStyle(context);
            style.colorAttr = colorAttr;
            style.sizeRes = sizeRes;
            style.colorRes = colorRes;
            style.textSize = textSize;
            style.appearance = appearance;
            style.fontFamily = fontFamily;
            style.fontFamilyRes = fontFamilyRes;
            return style;
        }
    }

    private Context context;

    private SpanStyle(Context context) {
        this.context = context;
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    // Resolves pending resources, then applies the configured spans to [now, last).
    public Spannable apply(Spannable str, int now, int last) {
        // An opaque resolved colour is negative, so while colorAttr is set it is looked up again
        // on each call.
        if (this.colorRes < 0 && this.colorAttr > 0) {
            this.colorRes = SkinCompatResources.getColor(context, colorAttr);
        }
        if (this.textSize < 0 && sizeRes > 0) {
            this.textSize = (int) context.getResources().getDimension(sizeRes);
        }
        if (this.fontFamily == null && fontFamilyRes > 0) {
            this.fontFamily = context.getResources().getString(fontFamilyRes);
        }
        // Spans go on only for a non-empty range inside the text; otherwise str comes back
        // unchanged. Example: for length 5, (0, 5) is styled but (3, 3) and (2, 6) are not.
        if (now < last && now >= 0 && last > 0 && last <= str.length()) {
            if (appearance > 0) {
                str.setSpan(new TextAppearanceSpan(context, appearance), now, last, 0);
            }
            if (colorRes != -1) {
                str.setSpan(new ForegroundColorSpan(colorRes), now, last, 0);
            }
            if (textSize > 0) {
                str.setSpan(new AbsoluteSizeSpan(textSize), now, last, 0);
            }
            if (fontFamily != null) {
                str.setSpan(new TypefaceSpan(fontFamily), now, last, 0);
            }
        }
        // Returns the same object it was given, with the spans added in place.
        return str;
    }
}
