/*
 * Holds a boolean result and a msg string, exposed through getters only.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class SignInRewardEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private boolean result;

    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }


}
