package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Coupon applied to a history row. deductAmount is an int and holds whole amounts only. Compare
 * couponType with COUPON_TYPE_DEDUCT using equals().
 */
public class GetAccountHistoryContent$UsedCouponContent extends Content {
        public static final String COUPON_TYPE_DEDUCT = "DEDUCT_COUPON";

        @JsonProperty
        private String couponType;
        @JsonProperty
        private int deductAmount;
        @JsonProperty
        private long couponId;

        public long getCouponId() {
            return couponId;
        }

        public String getCouponType() {
            return couponType;
        }

        public int getDeductAmount() {
            return deductAmount;
        }
    }
