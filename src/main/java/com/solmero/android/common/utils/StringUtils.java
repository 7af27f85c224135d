/*
 * Returns true when the given char sequence is null or has length zero.
 */
package com.solmero.android.common.utils;

public final class StringUtils {

    /**
     * 判断是否是空字符串
     */
    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

}
