package com.solmero.android.format;

/**
 * Something that formats itself with its own FormatConfig. Its builder returns to the instance.
 */
public interface Formattable<S extends FormatConfig, T extends Formattable> extends Buildable<FormatConfig.ConfigBuilder<S, T>> {

    /**
     * 返回该实例的格式化配置对象
     */
    FormatConfig getConfig();

    /**
     * 将该实例作为百分比出力
     *
     * @return 该实例的百分比格式的字符串
     */
    CharSequence formatRate();

    /**
     * 将该实例作为金额出力
     *
     * @return 该实例的金额格式的字符串
     */
    CharSequence formatAmount();

    /**
     * 将该实例作为日期出力
     *
     * @return 该实例的日期格式的字符串
     */
    CharSequence formatDate();

}
