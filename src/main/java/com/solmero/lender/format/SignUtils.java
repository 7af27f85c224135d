/*
 * Decides whether a Number is below zero by parsing its toString into a BigDecimal, so a NaN or
 * infinite double throws NumberFormatException.
 */
package com.solmero.lender.format;

import java.math.BigDecimal;

/**
 * 数字正负数处理
 */
final class SignUtils {

    /**
     * 判断是否为负数。
     * @param num 数字
     * @return 如果数字为负，则返回true
     */
    protected static boolean isNegative(final Number num) {
        final BigDecimal number = new BigDecimal(num.toString());
        int result = number.compareTo(BigDecimal.ZERO);
        return result < 0;
    }
}
