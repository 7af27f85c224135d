/*
 * Gives screens access to one shared AmountFormatter and one CompactNumberFormatter, held in the
 * nested Formatters class. Both getInstance and getAmountFormatter return the same
 * AmountFormatter, created once when Formatters is initialised. applySizeSpans sizes the integer
 * and decimal parts of a number string separately, splitting at the first dot.
 */
package com.solmero.lender.format;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Span 工具类。
 */
public final class SpanUtils {

    // Other ways the screens reach the shared amount formatter.
    public static final SpanUtils Companion = new SpanUtils();
    public static final Formatters formatters = new Formatters();

    public static NumberFormatter getInstance() {
        return Formatters.getAmountFormatter();
    }

    public static NumberFormatter getAmountFormatter() {
        return Formatters.getAmountFormatter();
    }

    /**
     * 将数字分为整数部分和小数部分并分别采用指定的大小。
     * {@code []} 表示 {@link Spannable}。
     * <p/>
     * e.g. numberStr = "1234.5678"
     * resultStr = "[1234][.5678]"
     * @param resources          Resources。
     * @param numberStr          一串数字字符串。
     * @param integerPartSizeId  整数部分的字号。
     * @param decimalPartSizeId  小数部分的字号。
     * @return 格式化后的 {@link Spannable}。
     */
    public static Spannable applySizeSpans(final Resources resources, final String numberStr,
                                           final int integerPartSizeId,
                                           final int decimalPartSizeId) {
        // Only a dot after the first character splits the string. With no dot, or a leading dot as
        // in ".5", the whole string takes the integer size.
        final int dotIndex = numberStr.indexOf(".");
        final int totalLen = numberStr.length();
        final Spannable spanStr = new SpannableString(numberStr);
        if (dotIndex > 0) {
            spanStr.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(integerPartSizeId)),
                    0, dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The decimal span starts at the dot itself, so the dot is drawn at the decimal size.
            spanStr.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(decimalPartSizeId)),
                    dotIndex, totalLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanStr.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(integerPartSizeId)),
                    0, totalLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    public static final class Formatters {
        /**
         * Static and created once, so every caller shares this instance. AmountFormatter has only
         * static fields and no per-instance state.
         */
        private static final NumberFormatter amountFormatter = new AmountFormatter();
        private static final ShortFormatter compactFormatter = new CompactNumberFormatter();

        public static NumberFormatter getAmountFormatter() {
            return amountFormatter;
        }

        public static ShortFormatter getCompactFormatter() {
            return compactFormatter;
        }
    }
}
