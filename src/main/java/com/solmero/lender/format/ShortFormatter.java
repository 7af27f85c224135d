package com.solmero.lender.format;

import android.content.Context;

/**
 * 格式化为短格式。
 */
public interface ShortFormatter {

    /**
     * 格式化数字。
     * 如果数字绝对值小于10000，最多保留两位小数；
     * 否则除以1万或1亿后保留两位小数，并用对应的字符串资源格式化。
     * @param context {@link Context}
     * @param value   数值
     * @return 短格式字符串
     */
    String formatCompact(Context context, Number value);

    /**
     * 格式化数字。
     * @param value 数值
     * @return 最多保留两位小数的简单格式字符串
     */
    String formatPlain(Number value);

    default String format(Number value) {
        return formatPlain(value);
    }
}
