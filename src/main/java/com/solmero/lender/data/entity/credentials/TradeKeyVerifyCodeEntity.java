/*
 * Mutable holder for one confirmation code string, read and replaced through its getter and
 * setter.
 */
package com.solmero.lender.data.entity.credentials;

import com.solmero.android.network.Entity;

public class TradeKeyVerifyCodeEntity implements Entity {
    private String confCode;

    public String getConfCode() {
        return confCode;
    }

    public void setConfCode(String confCode) {
        this.confCode = confCode;
    }
}
