/*
 * Formats money amounts for display through the Formattable library and wraps the results in the
 * yuan, wan and billion string resources. Each call builds a fresh formattable from the value and
 * replaces its AMOUNT rules. formatAmount is the base step: formatYuan, formatCompact and
 * formatCompactYuan all end in it. formatCompact scales large values first. formatRounded builds
 * its own three-rule formatter and may then reformat the result with the shared DecimalFormat.
 * Signs are handled by working on the absolute value and putting the minus back at the end.
 */
package com.solmero.lender.format;

import android.content.Context;
import android.content.res.Resources;

import com.solmero.android.format.FormatType;
import com.solmero.android.format.Formattable;
import com.solmero.android.format.Range2;
import com.solmero.android.format.RangeConfig;
import com.solmero.android.format.FormatConfig.ConfigBuilder;
import com.solmero.android.format.types.NumberFormatFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 格式化金额。
 */
final class AmountFormatter implements NumberFormatter {
    private static final int yuanResId = R.string.format_yuan;
    private static final int wanResId = R.string.format_wan;
    private static final int billionResId = R.string.format_billion;
    /**
     * Keeps at least two and at most four decimals with grouping, so 0.5 formats as 0.50 and 0.125
     * as 0.125.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00##");
    public static final BigDecimal smallThreshold = new BigDecimal(0.0001);

    @Override
    public final String formatAmount(Number amount) {
        Formattable formattable = NumberFormatFactory.create(amount);
        // Empties the AMOUNT range list of this newly created formattable's config, so the builder
        // below starts from no AMOUNT rules.
        formattable.getConfig().getRanges(FormatType.AMOUNT).clear();
        //添加规则
        Formattable formatter = (Formattable)
                ((ConfigBuilder) formattable.builder())
                        .addRange(FormatType.AMOUNT, new RangeConfig(
                                new Range2(Double.MAX_VALUE, true, -Double.MAX_VALUE, true), 2, -1,
                                true, RoundingMode.HALF_UP)
                        ).build();
        // A single rule is added, with the full double span as its bounds and half-up rounding, so
        // every value goes through the same rule.
        return formatter.formatAmount().toString();
    }

    @Override
    public final String formatYuan(Context context, Number amount) {
        final String amountStr = formatAmount(amount);
        return context.getResources().getString(yuanResId, amountStr);
    }

    @Override
    public final String formatCompact(Context context, Number amount) {
        // 金额正负数处理
        boolean negative = SignUtils.isNegative(amount);
        BigDecimal number;
        // Range tests use the magnitude, so -20000 is scaled like 20000. The sign is restored just
        // before each formatAmount call.
        if (negative) {
            number = new BigDecimal(amount.toString()).abs();
        } else {
            number = new BigDecimal(amount.toString());
        }
        String result;
        // For example, 123456 is at least 10000 and below 1E08, so it becomes 12.3456 before
        // formatAmount and is then placed in format_wan. 250000000 becomes 2.5 inside
        // format_billion. divide needs no MathContext because both divisors are powers of ten, so
        // the quotient always terminates.
        if (number.compareTo(BigDecimal.valueOf(10000.0)) < 0) {
            // 小于1万时使用原数字
            result = formatAmount(negative ? number.negate() : number);
        } else if (number.compareTo(BigDecimal.valueOf(10000.0)) >= 0 && number.compareTo(BigDecimal.valueOf(1E08)) < 0) {
            // 大于等于1万且小于1亿时除以1万
            number = number.divide(BigDecimal.valueOf(10000.0));
            result = context.getResources().getString(wanResId, formatAmount(negative ? number.negate() : number));
        } else {
            // 大于等于1亿时除以1亿
            number = number.divide(BigDecimal.valueOf(1E08));
            result = context.getResources().getString(billionResId, formatAmount(negative ? number.negate() : number));
        }
        return result;
    }

    @Override
    public final String formatCompactYuan(Context context, Number amount) {
        // The compact text is nested inside the yuan resource, so 123456 ends up as the wan string
        // wrapped in the yuan string.
        final String amountStr = formatCompact(context, amount);
        return context.getResources().getString(yuanResId, amountStr);
    }

    @Override
    public final String formatRounded(Context context, Number amount) {
        Resources resources = context.getResources();
        Object[] formatArgs = new Object[1];
        //金额正负数处理
        boolean negative = SignUtils.isNegative(amount);
        BigDecimal number;
        if (negative) {
            number = new BigDecimal(amount.toString()).abs();
        } else {
            number = new BigDecimal(amount.toString());
        }
        String numberStr;
        // Zero fails the greater-than-zero test and goes to the formatter's zero rule instead.
        if (number.compareTo(BigDecimal.ZERO) > 0 && number.compareTo(AmountFormatter.smallThreshold) <= 0) { //大于0并且不大于0.0001的数字，简化为0.0001
            numberStr = "0.0001";
        } else {
            // Built from the absolute value, so the rules below only need to cover zero, values
            // below one and values of one or more. Their decimal settings of 2 and 4 match the
            // interface doc.
            Formattable formattable = NumberFormatFactory.create(number);
            formattable.getConfig().getRanges(FormatType.AMOUNT).clear();
            //添加规则
            Formattable formatter = (Formattable)
                    ((ConfigBuilder) formattable.builder())
                            .addRange(FormatType.AMOUNT,
                                    new RangeConfig(new Range2(0.0, true, 0.0, true),
                                            2, -1, true, RoundingMode.HALF_UP))
                            .addRange(FormatType.AMOUNT,
                                    new RangeConfig(new Range2(Double.MAX_VALUE, false, 1.0, true),
                                            2, -2, true, RoundingMode.HALF_UP))
                            .addRange(FormatType.AMOUNT,
                                    new RangeConfig(new Range2(1.0, false, 0, false),
                                            4, -3, true, RoundingMode.HALF_UP))
                            .build();
            numberStr = formatter.formatAmount().toString();
            /**
             * 格式化后小数位数为4位，而原数字小数位数少于4位时，改用decimalFormat重新格式化。
             */
            int desiredCount = countDecimals(numberStr);
            // Counts the decimals in the caller's own text, not the formatted text. So 0.5 (one
            // decimal) formatted with four decimals is redone by decimalFormat as 0.50, while
            // 0.12345 keeps its four.
            int originalCount = countDecimals(amount.toString());
            if (originalCount < 4 && desiredCount == 4) {
                numberStr = decimalFormat.format(new BigDecimal(numberStr));
            }
        }
        // The minus is added after all formatting, which also turns a tiny negative into -0.0001.
        numberStr = negative ? "-" + numberStr : numberStr;
        formatArgs[0] = numberStr;
        return resources.getString(yuanResId, formatArgs);
    }

    private static int countDecimals(String amount) {
        // For example, "12.345" has its dot at 2 and length 6, giving 3. Text with no dot, or one
        // starting with a dot, counts as 0.
        int dotIndex = amount.indexOf(".");
        if (dotIndex > 0) {
            return amount.length() - 1 - dotIndex;
        } else {
            return 0;
        }
    }
}
