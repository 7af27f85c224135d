package com.solmero.lender.format;

import android.content.Context;

/**
 * 格式化数字。
 */
public interface NumberFormatter {

    /**
     * 格式化为金额数字。
     * @param amount 数字
     * @return 格式化后的金额
     */
    String formatAmount(Number amount);

    /**
     * 用{@link #formatAmount(Number)}的结果格式化为XX元。
     * @param context {@link Context}
     * @param amount  金额
     * @return 格式化后的金额
     */
    String formatYuan(Context context, Number amount);

    /**
     * 格式化为短格式。
     * 格式化规则为：
     * 绝对值&lt;10000       : 使用{@link #formatAmount(Number)}的结果。
     * 绝对值&ge;10000同时&lt;1亿  ：除以1万后格式化，再用format_wan资源格式化。
     * 绝对值&ge;1亿        ：除以1亿后格式化，再用format_billion资源格式化。
     * @param context {@link Context}
     * @param amount  金额
     * @return 格式化后的金额
     */
    String formatCompact(Context context, Number amount);

    /**
     * 用{@link #formatCompact(Context, Number)}的结果格式化为XX元。
     * @param context {@link Context}
     * @param amount  金额
     * @return 格式化后的金额
     */
    String formatCompactYuan(Context context, Number amount);


    /**
     * 格式化为XX元；
     * 绝对值大于0且不大于0.0001的数字，简化为0.0001；
     * 大于等于1的数字，保留2位小数；小于1的数字，保留4位小数；
     * 负数前加负号。
     * @param context {@link Context}
     * @param amount  金额
     * @return 格式化后的金额
     */
    String formatRounded(Context context, Number amount);

    /*
     * Shorter names the screens use for the formats above.
     */

    default String format(Number amount) {
        return formatAmount(amount);
    }

    default String formatDecimal(Number amount) {
        return formatAmount(amount);
    }

    default String format(Context context, Number amount) {
        return formatYuan(context, amount);
    }

    default String formatWithUnit(Context context, Number amount) {
        return formatYuan(context, amount);
    }

    default String formatAmountWithUnit(Context context, Number amount) {
        return formatYuan(context, amount);
    }

    default String formatStyled(Context context, Number amount) {
        return formatYuan(context, amount);
    }

    default String formatDisplay(Context context, Number amount) {
        return formatYuan(context, amount);
    }

    default String formatValue(Context context, Number amount) {
        return formatCompact(context, amount);
    }

    default String formatTenThousands(Context context, Number amount) {
        return formatCompact(context, amount);
    }
}
