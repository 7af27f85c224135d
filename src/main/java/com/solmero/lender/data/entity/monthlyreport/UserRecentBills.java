/*
 * Wraps the list of recent bills, each a top-level UserBill, and the list is null when the key is
 * absent.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserRecentBills {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<UserBill> userRecentBillsList;

    public List<UserBill> getUserRecentBillsList() {
        return userRecentBillsList;
    }
}
