/*
 * Carries one extracted verification code with its message timestamp.
 */
package com.solmero.lender.common.v3.sms;

public final class SmsCode {
    public String code;
    public long timestampMillis;
}
