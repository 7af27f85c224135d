/*
 * A sign-in award entry with a day number, a coins string, and a status code. The status is one of
 * the constants DISABLE, ENABLE and DONE. setStatus is the only way to change a field after
 * construction.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class SignInAwardEntity implements Entity {

    private static final long serialVersionUID = 1L;

    public final static int DISABLE = 1;

    public final static int ENABLE = 2;

    public final static int DONE = 3;

    private int days;

    private String coins;

    private int status;

    /**
     * Leaves status at 0, which equals none of the three constants, and leaves days at 0 and coins
     * at null.
     */
    public SignInAwardEntity() {

    }

    public SignInAwardEntity(int days, String coins, int status) {
        this.days = days;
        this.coins = coins;
        this.status = status;
    }

    public int getDays() {
        return days;
    }

    public String getCoins() {
        return coins;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
