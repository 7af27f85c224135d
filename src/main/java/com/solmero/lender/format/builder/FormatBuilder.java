/*
 * Formats a number as a rate through the StyledFormatter library, then rebuilds it as spannable
 * text with separate size and colour spans for the integer part, the decimal part and a trailing
 * percent sign. Subclasses supply the FormatConfig: its signed flag decides zero padding of the
 * decimals, and its resource ids choose the spans. An id of zero or below, including the -1
 * defaults, leaves that part unstyled. format reads the config on every call, so values applied
 * through newBuilder().build() affect later calls on the same instance.
 */
package com.solmero.lender.format.builder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.solmero.android.format.FormatType;
import com.solmero.android.format.RangeConfig;
import com.solmero.android.format.FormatConfig.ConfigBuilder;
import com.solmero.android.format.styled.StyledFormatter;
import com.solmero.android.format.styled.StyledFormatterFactory;

import java.math.RoundingMode;

/**
 * 将数字格式化为带样式的百分比字符串。
 * 使用{@link StyledFormatter}。
 */

public abstract class FormatBuilder {
    /**
     * 获取最后的格式化配置。
     * @return 格式化配置。
     */
    abstract FormatConfig getConfig();

    /**
     * Create an instance of {@link FormatConfig.Builder}.
     * @return an instance of {@link FormatConfig.Builder}.
     */
    public abstract FormatConfig.Builder newBuilder();

    /**
     * 格式化为百分比字符串，整数、小数和百分号部分按配置设置字号和颜色。
     */
    public final CharSequence format(Context context, Number number) {
        final FormatConfig config = getConfig();
        boolean signed = false;
        int integerSizeId = -1;
        int integerColorId = -1;
        int decimalSizeId = -1;
        int decimalColorId = -1;
        int percentSizeId = -1;
        int percentColorId = -1;
        // A null config keeps the defaults above: unsigned and no styling.
        if (config != null) {
            signed = config.signed;
            integerSizeId = config.integerSize;
            integerColorId = config.integerColor;
            decimalSizeId = config.decimalSize;
            decimalColorId = config.decimalColor;
            percentSizeId = config.percentSize;
            percentColorId = config.percentColor;
        }
        final CharSequence result;
        final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        final String valueStr = formatRate(context, signed, number);
        final int index = valueStr.indexOf(".");

        // With no dot, or a dot at index 0, part1 is the whole string and no decimal part is
        // appended. For example, "12.34" splits into "12" and ".34".
        final String part1 = valueStr.substring(0, index > 0 ? index : valueStr.length());
        if (integerSizeId > 0 || integerColorId > 0) {
            spannableBuilder.append(applySpans(context, part1, integerSizeId, integerColorId));
        } else {
            spannableBuilder.append(part1);
        }
        if (index > 0) {
            final String part2 = valueStr.substring(index);
            if (decimalSizeId > 0 || decimalColorId > 0) {
                spannableBuilder.append(applySpans(context, part2, decimalSizeId, decimalColorId));
            } else {
                spannableBuilder.append(part2);
            }
        }

        // When the percent sign has no style of its own, it borrows the decimal part's size and
        // colour, so it matches the digits just before it.
        if (percentSizeId > 0 || percentColorId > 0) {
            spannableBuilder.append(applySpans(context, "%", percentSizeId, percentColorId));
        } else {
            if (decimalSizeId > 0 || decimalColorId > 0) {
                spannableBuilder.append(applySpans(context, "%", decimalSizeId, decimalColorId));
            } else {
                spannableBuilder.append("%");
            }
        }

        if (TextUtils.isEmpty(spannableBuilder)) {
            result = valueStr;
        } else {
            result = spannableBuilder;
        }
        return result;
    }

    /**
     * Starts from the RATE range the library selects for this number. It then overrides that range
     * to two decimals with half-up rounding, pads zeros only when signed, and turns off the
     * currency symbol.
     */
    private static String formatRate(final Context context, final boolean signed, final Number number) {
        final RangeConfig.RangeConfigBuilder rate = StyledFormatterFactory.create(context, number)
                .newBuilder().selectRange(FormatType.RATE, number);

        //小数位补0
        rate.complementWithZero = signed;
        //四舍五入
        rate.roundingMode = RoundingMode.HALF_UP;
        //小数位数
        rate.decimalCount = 2;
        //最大小数位数
        rate.maxDecimalCount = 2;
        // The cast exposes withSymbol, which must be set on the config builder before the final
        // build.
        final ConfigBuilder builder = (ConfigBuilder) rate.build();

        //无需货币单位
        builder.withSymbol = false;

        final StyledFormatter formatter = (StyledFormatter) builder.build();
        return formatter.formatRate().toString();
    }

    private static SpannableString applySpans(final Context context,
                                              final String str,
                                              final int sizeId,
                                              final int colorId) {
        final SpannableString spannableStr = new SpannableString(str);
        // Each span covers the whole string with SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at its
        // start would take the same style.
        if (sizeId > 0) {
            spannableStr.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeId)), 0, spannableStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (colorId > 0) {
            spannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), 0, spannableStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStr;
    }
}
