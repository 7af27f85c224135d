/*
 * Accepts a whole string that is one CJK ideograph, or 2 to 32 characters that begin and end with
 * one and have middle dots only inside. An empty string gives false.
 */
package com.solmero.lender.util;

import com.solmero.android.util.extra.StringUtils;

import java.util.regex.Pattern;

public final  class NameValidator {

    private static final Pattern chineseNamePattern = Pattern.compile("(^[\u4e00-\u9fa5][\u4e00-\u9fa5\u00B7]{0,30}[\u4e00-\u9fa5]$|[\u4e00-\u9fa5])");

    public static boolean isChineseName(String name) {
        if(StringUtils.isEmpty(name)) {
            return false;
        }
        return chineseNamePattern.matcher(name).matches();
    }
}
