/*
 * Holds three read-only profile flags: whether email and phone are verified and whether a username
 * is set. Each is false unless a value is supplied.
 */
package com.solmero.lender.data.entity.investors;

import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;

public class InvestorProfileActivityEntity extends ApiEntity {
    private static final long serialVersionUID = 1L;

    private boolean emailVerified;
    private boolean phoneVerified;
    private boolean usernameSet;

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public boolean isUsernameSet() {
        return usernameSet;
    }
}
