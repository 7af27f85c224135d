/*
 * Holds two strings, target and authStatus, exposed through getters only. With no annotations,
 * keys are matched by field name.
 */
package com.solmero.lender.data.entity.credentials;

import com.solmero.android.network.Entity;

/**
 * 确认验证码是否正确后返回数据.
 *
 */

public class AuthenticatePhoneVerificationEntity implements Entity {
    private String target;
    private String authStatus;

    public String getTarget() {
        return target;
    }

    public String getAuthStatus() {
        return authStatus;
    }
}
