/*
 * Holds sign-in state: two day counts named mdays and days, today's signed flag and its text, a
 * reward status code and its text, and a month string. Only getters are declared, so the class
 * itself never sets these fields.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class SignInCheckEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private int mdays;

    private int days;

    private boolean todaySign;

    private String todaySignDesc;

    private int dayRewardStaus;

    private String daysRewardStatusDesc;

    private String month;

    public int getMdays() {
        return mdays;
    }

    public int getDays() {
        return days;
    }

    public boolean isTodaySign() {
        return todaySign;
    }

    public String getTodaySignDesc() {
        return todaySignDesc;
    }

    public int getDayRewardStaus() {
        return dayRewardStaus;
    }

    public String getDaysRewardStatusDesc() {
        return daysRewardStatusDesc;
    }

    public String getMonth() {
        return month;
    }

}
