/*
 * Holds one day's earning amount and its date as a long, read through getters; no field here
 * carries @JsonProperty.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * 投资计划每日数据
 */
public class UserPlanDailyEarnings implements Entity {

    /**
     * 每日动态收益金额
     */
    private double earningAmount;
    /**
     * 记录日期
     */
    private long earningDate;

    public long getEarningDate() {
        return earningDate;
    }

    public double getEarningAmount() {
        return earningAmount;
    }
}
