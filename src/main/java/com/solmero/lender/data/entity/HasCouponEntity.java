/*
 * Carries a plan id and whether that plan has a coupon, read by Jackson straight into the
 * annotated private fields.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class HasCouponEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("planId")
    private long planId;

    @JsonProperty("hasCoupon")
    private boolean hasCoupon;

    public long getPlanId() {
        return planId;
    }

    public boolean hasCoupon() {
        return hasCoupon;
    }
}
