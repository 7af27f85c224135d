/*
 * Parses a share reward response whose couponAwardResponses list holds Response items, each with
 * an optional award and an optional coupon. getCouponReward and getAwardReward read only the first
 * Response. Their results expose type checks against private type strings, plus getters that fall
 * back to null or 0 when the attribute block is missing. Example:
 * [{"couponConfigResponse":{"couponType":"DEDUCT_COUPON","attribute":{"deductAmount":"10"}}}]
 * gives isDeduct() true and getDeductAmount() "10", while getAwardReward() is null because
 * awardConfigResponse is absent.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.android.util.extra.CollectionUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ShareRewardEntity implements Entity {

    /**
     * These strings are private, so callers test the type only through isDeduct, isInterest and
     * isDrCoin. Each calls equals on the constant, so a null type gives false.
     */
    private static final String TYPE_DEDUCT_COUPON = "DEDUCT_COUPON";
    private static final String TYPE_INTEREST_COUPON = "INTEREST_COUPON";
    private static final String TYPE_DR_COIN = "DR_COIN";

    private static final long serialVersionUID = 1L;

    /**
     * couponAwardResponses
     */
    @JsonProperty("couponAwardResponses")
    private List<Response> responseList;

    /**
     * Returns null when CollectionUtils.isEmpty reports the list empty. Otherwise it reads only
     * element 0; any later responses are ignored.
     */
    public CouponReward getCouponReward() {
        return CollectionUtils.isEmpty(responseList) ? null : responseList.get(0).couponReward;
    }

    /**
     * Uses the same first-element rule as getCouponReward. The result is also null when that
     * element has no awardConfigResponse.
     */
    public AwardReward getAwardReward() {
        return CollectionUtils.isEmpty(responseList) ? null : responseList.get(0).awardReward;
    }

    /**
     * Package-private wrapper whose two fields are read directly by the outer getters. Either
     * field can be null independently.
     */
    static class Response implements Entity {
        private static final long serialVersionUID = 1L;
        /**
         * awardConfigResponse
         */
        @JsonProperty("awardConfigResponse")
        AwardReward awardReward;

        /**
         * couponConfigResponse
         */
        @JsonProperty("couponConfigResponse")
        CouponReward couponReward;

    }

    /**
     * The count defaults to 0 when the key is missing.
     */
    static class AwardAttribute implements Entity {
        private static final long serialVersionUID = 1L;
        /**
         * count
         */
        @JsonProperty("count")
        long count;
    }

    public static class AwardReward implements Entity {

        private static final long serialVersionUID = 1L;

        /**
         * "awardMainType": "奖励主类型",
         */
        @JsonProperty("awardMainType")
        private String awardType;

        /**
         * 奖励内容
         */
        @JsonProperty("drCoinAttr")
        private AwardAttribute attribute;

        /**
         * True only for an exact, case-sensitive match with DR_COIN.
         */
        public boolean isDrCoin() {
            return TYPE_DR_COIN.equals(awardType);
        }

        /**
         * Returns 0 when drCoinAttr is absent, which is the same value as a real zero count.
         */
        public long getCount() {
            return attribute != null ? attribute.count : 0;
        }
    }

    /**
     * rate, investMinimumAmount and deductAmount stay strings, so they are returned as received
     * and never parsed here.
     */
    static class CouponAttribute implements Entity {
        private static final long serialVersionUID = 1L;
        /**
         * rate
         */
        @JsonProperty("rate")
        String rate;
        /**
         * investMinimumAmount
         */
        @JsonProperty("investMinimumAmount")
        String investMinimumAmount;
        /**
         * period
         */
        @JsonProperty("period")
        long period;
        /**
         * deductAmount
         */
        @JsonProperty("deductAmount")
        String deductAmount;
    }

    /**
     * A coupon type plus its attribute block. The attribute getters return null for strings and 0
     * for period when the block is missing.
     */
    public static class CouponReward implements Entity {

        private static final long serialVersionUID = 1L;
        /**
         * "couponType": "优惠券类型",
         */
        @JsonProperty("couponType")
        private String couponType;

        /**
         * 优惠券内容
         */
        @JsonProperty("attribute")
        private CouponAttribute attribute;

        public boolean isDeduct() {
            return TYPE_DEDUCT_COUPON.equals(couponType);
        }

        public boolean isInterest() {
            return TYPE_INTEREST_COUPON.equals(couponType);
        }

        /**
         * Returns null when attribute is missing, and also when attribute has no deductAmount.
         */
        public String getDeductAmount() {
            return attribute != null ? attribute.deductAmount : null;
        }

        public String getInvestMinimumAmount() {
            return attribute != null ? attribute.investMinimumAmount : null;
        }

        public String getRate() {
            return attribute != null ? attribute.rate : null;
        }

        /**
         * period is a primitive long, so both a missing attribute and a missing period key give 0.
         */
        public long getPeriod() {
            return attribute != null ? attribute.period : 0;
        }
    }

}
