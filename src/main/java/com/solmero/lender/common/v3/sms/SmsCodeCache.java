/*
 * Holds the latest registration and recharge codes parsed from incoming SMS.
 */
package com.solmero.lender.common.v3.sms;

public final class SmsCodeCache {
    static SmsCode registerSms;
    static SmsCode rechargeSms;
}
