package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * Answer to a daily sign-in: whether it succeeded and the message to show.
 */
public class SignInResult implements Entity {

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
