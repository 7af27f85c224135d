/*
 * Shortens numbers using only the two DecimalFormat patterns. Magnitudes below 10000 keep up to
 * two decimals with trailing zeros dropped. Larger ones are divided by 10000 or 1E08 and always
 * show two decimals inside the format_wan or format_billion resource. The sign is set aside for
 * the range tests and restored before formatting.
 */
package com.solmero.lender.format;

import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 格式化为短格式。
 */
final class CompactNumberFormatter implements ShortFormatter {

    private static final int wanResId = R.string.format_wan;
    private static final int billionResId = R.string.format_billion;
    public static final DecimalFormat plainFormat = new DecimalFormat("###,###,##0.##");
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("###,###,##0.00");

    @Override
    public final String formatCompact(Context context, Number value) {
        // 金额正负数处理
        boolean negative = SignUtils.isNegative(value);
        BigDecimal number;
        if (negative) {
            number = new BigDecimal(value.toString()).abs();
        } else {
            number = new BigDecimal(value.toString());
        }
        String result;
        // For example, 1234.50 gives 1,234.5, while 150000000 becomes 1.5 and is shown as 1.50 in
        // the billion string.
        if (number.compareTo(BigDecimal.valueOf(10000.0)) < 0) {
            // 小于1万时使用原数字
            result = plainFormat.format(negative ? number.negate() : number);
        } else if (number.compareTo(BigDecimal.valueOf(10000.0)) >= 0 && number.compareTo(BigDecimal.valueOf(1E08)) < 0) {
            // 大于等于1万且小于1亿时除以1万
            number = number.divide(BigDecimal.valueOf(10000.0));
            result = context.getResources().getString(wanResId, twoDecimalFormat.format(negative ? number.negate() : number));
        } else {
            // 大于等于1亿时除以1亿
            number = number.divide(BigDecimal.valueOf(1E08));
            result = context.getResources().getString(billionResId, twoDecimalFormat.format(negative ? number.negate() : number));
        }
        return result;
    }

    @Override
    public final String formatPlain(Number value) {
        // Skips the range logic entirely, so 123456 stays 123,456.
        return plainFormat.format(value);
    }
}
