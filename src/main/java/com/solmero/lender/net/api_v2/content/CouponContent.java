/*
 * Models the coupon reply: one preferred coupon plus two lists, disabledCoupons and validCoupons.
 * The lists' element types, CouponUnAvailable and CouponAvailable, are empty subclasses of Coupon.
 * Jackson builds each element as the declared subclass, so code can tell valid entries from
 * disabled ones with instanceof. CouponTitle is a Coupon built in code, not from JSON, for a title
 * entry. Coupon carries the type, status, dates, amounts, rates and plan lists, and only its
 * display name can be changed after parsing.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 理财金
 */
public class CouponContent extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Read separately from validCoupons; null when the reply has no coupon key.
     */
    @JsonProperty
    private Coupon coupon;    // 此coupon优先
    @JsonProperty
    private List<CouponUnAvailable> disabledCoupons;
    @JsonProperty
    private List<CouponAvailable> validCoupons;   // 备用的coupon

    public Coupon getCoupon() {
        return coupon;
    }

    public List<CouponUnAvailable> getDisabledCoupons() {
        return disabledCoupons;
    }

    public List<CouponAvailable> getValidCoupons() {
        return validCoupons;
    }

    /**
     * Coupon
     */
    public static class Coupon extends Content {
        private static final long serialVersionUID = 1L;
        /**
         * Package-private, unlike the other fields, so CouponTitle's constructor and other classes
         * in this package can assign it directly.
         */
        @JsonProperty
        String couponId;
        @JsonProperty
        private String couponName;         // 理财金编号
        @JsonProperty
        private String couponDisplayName;  // 理财金名称
        @JsonProperty
        private CouponType type;           // 理财金类型  体验金/加息券/抵用券
        @JsonProperty
        private long startDate;            // 起始日期
        @JsonProperty
        private long endDate;              // 截至日期
        @JsonProperty
        private CouponStatus couponStatus; // 理财金状态
        @JsonProperty
        private double deductAmount;       // 本金金额  和  本金+利息金额
        @JsonProperty
        private double investMinimumAmount; // 满减券的使用标准,满多少元
        @JsonProperty
        private double floatAmountLowBoundary;
        @JsonProperty
        private double floatAmountHighBoundary;
        @JsonProperty
        private double fixAmount;
        @JsonProperty
        private int period;                 // 体验金计息天数
        @JsonProperty
        private double rate;                //体验金和加息券的使用利率，分为浮动利率floatAmountLowBoundary floatAmountHighBoundary和固定利率fixAmount
        /**
         * Null if the key is absent. Nothing in this class ties planIds to planNames, so reading
         * them as pairs by index assumes equal length and matching order.
         */
        @JsonProperty
        private List<String> planIds;       // 有效plans列表,通过投标输入框输入金额,获取计划标列表
        @JsonProperty
        private List<String> planNames;     // 有效plans列表


        /**
         * A status string in the JSON is matched to these names exactly.
         */
        public enum CouponStatus {
            VALID,
            INVALID, // 已过期
            USED, // 已使用（未过期）
        }

        public enum CouponType {
            DEDUCT_COUPON,
            INTEREST_COUPON,
            EXPERIENCE_COUPON
        }

        public String getCouponDisplayName() {
            return couponDisplayName;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public CouponStatus getCouponStatus() {
            return couponStatus;
        }

        public double getDeductAmount() {
            return deductAmount;
        }

        public long getEndDate() {
            return endDate;
        }

        public double getFixAmount() {
            return fixAmount;
        }

        public double getFloatAmountHighBoundary() {
            return floatAmountHighBoundary;
        }

        public double getFloatAmountLowBoundary() {
            return floatAmountLowBoundary;
        }

        public double getInvestMinimumAmount() {
            return investMinimumAmount;
        }

        public int getPeriod() {
            return period;
        }

        public List<String> getPlanIds() {
            return planIds;
        }

        public List<String> getPlanNames() {
            return planNames;
        }

        public double getRate() {
            return rate;
        }

        public long getStartDate() {
            return startDate;
        }

        public CouponType getType() {
            return type;
        }

        /**
         * The only setter in Coupon. It lets callers replace the server's display name after
         * parsing, while every other field stays as deserialized.
         */
        public void setCouponDisplayName(String couponDisplayName) {
            this.couponDisplayName = couponDisplayName;
        }
    }

    /** 用于显示"有效"标题 */
    public static class CouponTitle extends Coupon {
        /**
         * Built in code rather than parsed, so every other field keeps its Java default: null for
         * objects and 0 for numbers. couponId is set so that getCouponId on a title entry does not
         * return null.
         */
        public CouponTitle(){
            couponId = "";
        }
    }
    /** 用于显示"无效"的理财金 */
    public static class CouponUnAvailable extends Coupon{}
    /** 用于显示"有效"的理财金 */
    public static class CouponAvailable extends Coupon{}
}
