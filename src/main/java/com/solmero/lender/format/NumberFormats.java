package com.solmero.lender.format;

import android.content.Context;

import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.format.builder.FormatConfig;

/**
 * 格式化数字的工具类。
 */
public final class NumberFormats {

    /**
     * 格式化为百分比字符串，使用 signed 为 {@code false} 的配置。
     * @param context {@link Context}
     * @param number  数字
     * @return 结果字符串
     */
    public static CharSequence formatPlainAmount(final Context context, final Number number) {
        // Each call creates a new builder, so no configuration is shared between calls. With
        // signed false, decimals are not padded with zeros.
        return FormatBuilderFactory.create(false).format(context, number);
    }

    /**
     * 格式化为百分比字符串，使用 signed 为 {@code true} 的配置。
     * @param context {@link Context}
     * @param number  数字
     * @return 结果字符串
     */
    public static CharSequence formatSignedAmount(final Context context,
                                                  final Number number) {
        return FormatBuilderFactory.create(true).format(context, number);
    }

    /**
     * 格式化为百分比字符串，使用 signed 为 {@code true} 的配置，百分号使用指定字号。
     * @param context {@link Context}
     * @param number  数字
     * @return 结果字符串
     */
    public static CharSequence formatWithDimen(final Context context,
                                               final Number number) {
        final FormatConfig.Builder builder = FormatBuilderFactory.create(true).newBuilder();
        // Only percentSize is set. build copies every builder field into the config, so the other
        // size and color fields become 0 and are left unstyled.
        builder.percentSize = solmero.com.R.dimen.dr4_0_s5;
        return builder.build().format(context, number);
    }
}
