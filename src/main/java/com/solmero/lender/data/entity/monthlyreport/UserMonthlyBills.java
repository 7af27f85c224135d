/*
 * One page of monthly bills: a boxed total count and a list of top-level UserBill entries, each
 * with a string date, type and version.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserMonthlyBills implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Integer totalCount;

    @JsonProperty
    private List<UserBill> userBillsList;

    public Integer getTotalCount() {
        return totalCount;
    }

    public List<UserBill> getUserBillsList() {
        return userBillsList;
    }
}
