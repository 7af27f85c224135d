/*
 * Wraps one tip string read from the response; getTips returns it, or null when the key is absent.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 我的优惠券 免责声明
 */
public class CouponListTipsEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * The explicit name keeps the JSON key fixed, so the Java field can be renamed freely.
     */
    @JsonProperty("dTips4CouponList")
    private String tips;

    public String getTips() {
        return tips;
    }
}
