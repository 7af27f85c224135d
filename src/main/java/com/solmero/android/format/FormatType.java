package com.solmero.android.format;

/**
 * createDefault gives range rules to every type but DATE.
 */
public enum FormatType {
    /**
     * 利率
     */
    RATE,

    /**
     * 金额
     */
    AMOUNT,

    /**
     * 货币
     */
    CURRENCY,

    /**
     * 日期
     */
    DATE
}
