/*
 * Turns amounts into display text for the UI. Numbers go through the private formatNumber, which
 * rebuilds a NumberFormatFactory formattable so that a single amount range with HALF_UP rounding
 * applies. formatDecimal and formatWithWanUnit add a ten-thousand unit by dividing first and
 * wrapping the text in the format_wan string resource, while formatAmount puts the same text into
 * a SpannableStringBuilder. The two applySymbol methods size each character separately, giving
 * '%', '+' and '~' a different dimension from the other characters. All members are static, so the
 * class is used without instances.
 */
package com.solmero.lender.util.v3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.solmero.android.format.FormatType;
import com.solmero.android.format.Formattable;
import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.Range2;
import com.solmero.android.format.RangeConfig;
import com.solmero.android.format.FormatConfig.ConfigBuilder;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.common.Strings;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.format.builder.FormatConfig;

import solmero.com.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class AmountFormatUtils {
    private static final DecimalFormat shortFormat = new DecimalFormat("#0.##");
    private static final DecimalFormat ratioFormat = new DecimalFormat("0.####");

    /**
     * Amounts at or above this value are shown in units of ten thousand; it equals wanDivisor, so
     * a scaled value is never below 1.
     */
    private static final BigDecimal wanThreshold = new BigDecimal("10000");
    private static final BigDecimal wanDivisor = new BigDecimal("10000");

    /**
     * Format the spannable.
     */
    public static Spannable formatAmount(Context context, double amount) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        Double minDouble = 0d;

        // Both range bounds are zero, so the range branch is never taken
        boolean inRange = Double.compare(0d, 0d) != 0 && Double.compare(0d, 0d) != 0;

        if (inRange) {
            FormatConfig.Builder builder = FormatBuilderFactory.create(false).newBuilder();
            builder.integerSize = R.dimen.dr4_0_s1;
            builder.decimalSize = R.dimen.dr4_0_s1;
            builder.percentSize = R.dimen.dr4_0_s3;

            CharSequence minText = builder.build().format(context, minDouble);
            spannableStringBuilder.append(!TextUtils.isEmpty(minText) ? minText.subSequence(0, minText.length() - 1) :
                    minText);
            spannableStringBuilder.append("~");

            FormatConfig.Builder builder1 = FormatBuilderFactory.create(false).newBuilder();
            builder1.integerSize = R.dimen.dr4_0_s1;
            builder1.decimalSize = R.dimen.dr4_0_s1;
            builder1.percentSize = R.dimen.dr4_0_s3;

            spannableStringBuilder.append(builder1.build().format(context, minDouble));
        } else {
            // amount is autoboxed and formatted by formatNumber, the same step formatWithWanUnit
            // uses but without the ten-thousand unit, so 25000 stays in full rather than becoming
            // 2.5 with a unit.
            spannableStringBuilder.append(formatNumber(amount));
        }

        spannableStringBuilder.setSpan(Typeface.create("sans-serif-condensed", Typeface.NORMAL), 0,
                spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * apply the the symbol size span on string.
     */
    public static Spannable applySymbolSizeSpans(Context context, String content) {
        // A null context or empty content gives an empty builder, never null, so callers can set
        // the result directly on a view.
        if (null != context && Strings.isNotEmpty(content)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            int length = content.length();
            // Each character gets its own span over [i, i+1); the exclusive flags keep text later
            // inserted at either edge from taking that size.
            for (int i = 0; i < length; i++) {
                char c = content.charAt(i);
                int textSize;
                if (c == '%' || c == '+' || c == '~') {
                    // getDimensionPixelSize turns the dimension into whole pixels, which
                    // AbsoluteSizeSpan(int) takes as a pixel size.
                    textSize = context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s4);
                } else {
                    textSize = context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s1);
                }
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
                spannableStringBuilder.setSpan(sizeSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableStringBuilder;
        }
        return new SpannableStringBuilder();
    }

    /**
     * apply the the symbol size span on string.
     */
    public static Spannable applySmallSymbolSizeSpans(Context context, String content) {
        // Unlike applySymbolSizeSpans, context is not checked here, so it must be non-null
        // whenever content is non-empty.
        if (Strings.isNotEmpty(content)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            int length = content.length();
            for (int i = 0; i < length; i++) {
                char c = content.charAt(i);
                int textSize;
                if (c == '%' || c == '+' || c == '~') {
                    // Same layout as applySymbolSizeSpans but with the smaller pair of dimensions,
                    // s2 for the symbols and s0 for other characters.
                    textSize = context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s2);
                } else {
                    textSize = context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s0);
                }
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
                spannableStringBuilder.setSpan(sizeSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableStringBuilder;
        }
        return new SpannableStringBuilder();
    }

    private static final DecimalFormat amountFormat = new DecimalFormat("###,###,##0.00");

    /**
     * Creates a formattable for the number and replaces its amount ranges with one range that
     * spans all finite values, then formats and returns plain text with no spans.
     */
    private static String formatNumber(Number number) {
        Formattable formattable = NumberFormatFactory.create(number);
        // Clearing first makes the range added below the only amount range in this formattable's
        // config.
        formattable.getConfig().getRanges(FormatType.AMOUNT).clear();
        return ((NumberFormattable) ((ConfigBuilder) formattable.builder())
                .addRange(FormatType.AMOUNT,
                        new RangeConfig(new Range2(Double.valueOf(Double.MAX_VALUE), true,
                                Double.valueOf(-1.7976931348623157E308), true), 2, 2, -1, false,
                                RoundingMode.HALF_UP))
                .build()).formatAmount().toString();
    }

    /**
     * Format the decimal value.
     */
    public static String formatDecimal(Context context, double num) {
        // Without a context the unit string cannot be loaded, so an empty string is returned.
        if (null == context) {
            return "";
        }
        // String.valueOf gives the shortest decimal text of the double, so 0.1 becomes exactly 0.1
        // instead of the long binary expansion new BigDecimal(double) would keep.
        return formatWithWanUnit(context, new BigDecimal(String.valueOf(num)));
    }

    /**
     * Format the Decimal value with wan unit.
     */
    public static String formatWithWanUnit(Context context, BigDecimal decimal) {
        // A null context or null decimal gives an empty string instead of throwing.
        if (context == null || decimal == null) {
            return "";
        }
        boolean hasUnit = false;
        // compareTo <= 0 means decimal >= 10000: 9999.99 stays as it is, 10000 becomes 1; negative
        // amounts never get the unit.
        if (wanThreshold.compareTo(decimal) <= 0) {
            // Dividing by a power of ten always ends in a finite decimal, so divide without a
            // scale cannot throw; 12345 becomes 1.2345 before formatNumber rounds it.
            decimal = decimal.divide(wanDivisor);
            hasUnit = true;
        }

        String amountString = formatNumber(decimal);
        if (hasUnit) {
            // The formatted number is passed as the argument of the format_wan resource, which
            // supplies the unit text.
            return context.getResources().getString(R.string.format_wan, amountString);
        }
        return amountString;
    }
}
