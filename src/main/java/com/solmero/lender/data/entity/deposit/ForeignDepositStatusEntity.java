/*
 * Pairs a foreign user's numeric id with the review status string of the account request; absent
 * keys leave 0 and null.
 */
package com.solmero.lender.data.entity.deposit;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 外国人开户状态实体
 */

public class ForeignDepositStatusEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long userId;
    @JsonProperty
    private String reviewStatus;

    public long getUserId() {
        return userId;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }
}
