/*
 * Returns the last four characters of a string so that only the tail of a longer value is shown.
 */
package com.solmero.lender.util.v3;

import com.solmero.android.util.extra.StringUtils;

public final class TextTailUtils {

    /**
     * 截取字符串的后四位
     */
    public static String getLastFour(String text) {
        // Null or empty input gives an empty string, never null.
        if (StringUtils.isEmpty(text)) {
            return "";
        }

        if (text.length() <= 4) {
            return text;
        }

        // Example: "abcdefg" has length 7, so substring(3) returns "defg".
        return text.substring(text.length() - 4);
    }
}
