/*
 * Wraps the userMonthlyTotalProfitVos array as a list of MonthProfitReceivedEntity, one per month,
 * in the order received.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 月收益记录
 */

public class UserMonthsTotalProfitEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private ArrayList<MonthProfitReceivedEntity> userMonthlyTotalProfitVos;

    public ArrayList<MonthProfitReceivedEntity> getUserMonthlyTotalProfitVos() {
        return userMonthlyTotalProfitVos;
    }
}
