/*
 * Pulls the first run of six consecutive digits from a message, or returns null if there is none;
 * for "code 1234567" it returns 123456.
 */
package com.solmero.lender.common.v3.sms;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsCodeExtractor {

    static String extractVerifyCode(String msg) {
        Matcher m = Pattern.compile("\\d{6}").matcher(msg);
        if (m.find()) {
            return m.group();
        } else {
            return null;
        }
    }
}
