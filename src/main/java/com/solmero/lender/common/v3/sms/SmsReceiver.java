/*
 * Listens for received or delivered SMS, decodes each PDU into a message, and checks whether the
 * body carries a registration or a recharge verification code. On a match, the first six-digit run
 * is extracted and stored in the matching SmsCodeCache slot with the message timestamp. The code
 * is then announced through a local broadcast.
 */
package com.solmero.lender.common.v3.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.solmero.android.common.utils.LocalBroadcasts;

public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)
                || Telephony.Sms.Intents.SMS_DELIVER_ACTION.equals(action)) {
            Bundle bundle = intent.getExtras();
            SmsMessage[] messages = null;
            if (bundle != null) {
                // The raw PDUs arrive as an Object array of byte arrays under the pdus extra; if
                // that array is missing or empty, the intent is ignored.
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null && pdus.length > 0) {
                    messages = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }
                    // Each PDU is checked on its own, so a long text split into parts is matched
                    // part by part rather than as one joined body.
                    for (SmsMessage msg : messages) {
                        String messageBody = msg.getMessageBody();
                        if (!TextUtils.isEmpty(messageBody)) {
                            SmsCode smsCode = new SmsCode();
                            smsCode.timestampMillis = msg.getTimestampMillis();
                            // Registration is checked first, and its label also contains the code
                            // label that the recharge check looks for, so a body matching both is
                            // filed only as registration.
                            if (containsRegisterSms(messageBody)) {
                                // The code is null when no six-digit run exists, and that null is
                                // still cached and broadcast.
                                smsCode.code = SmsCodeExtractor.extractVerifyCode(messageBody);
                                SmsCodeCache.registerSms = smsCode;
                                LocalBroadcasts.sendEvent(context, "com.solmero.lender.SEND_VERIFYCODE", smsCode.code);
                            } else if (containsRechargeSms(messageBody)) {
                                smsCode.code = SmsCodeExtractor.extractVerifyCode(messageBody);
                                SmsCodeCache.rechargeSms = smsCode;
                                LocalBroadcasts.sendEvent(context, "com.solmero.lender.SEND_VERIFYCODE", smsCode.code);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断是否包含注册短信
     */
    private boolean containsRegisterSms(String msgBody) {
        return (!TextUtils.isEmpty(msgBody)
                && msgBody.contains("示例")
                && (msgBody.contains("注册验证码：") || msgBody.contains("注册验证码:")));
    }

    /**
     * 判断是否包含充值短信
     */
    private boolean containsRechargeSms(String msgBody) {
        // Needs the same marker text as registration, plus the recharge word and a code label
        // followed by either a full-width or an ASCII colon.
        return (!TextUtils.isEmpty(msgBody)
                && msgBody.contains("示例")
                && msgBody.contains("充值")
                && (msgBody.contains("验证码：") || msgBody.contains("验证码:")));
    }
}
