/*
 * Models a coupon response as one coupon plus lists of valid and disabled coupons, whose elements
 * are typed as Coupon subclasses. Coupon holds every field Jackson reads and supports shallow
 * cloning and ordering by couponId. CouponTitle, CouponAvailable and CouponUnAvailable add no
 * fields, so their class is what tells them apart. CouponTitle differs only in that it starts with
 * an empty couponId instead of null.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.solmero.android.util.extra.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AvailableCoupon implements Entity {

    public static class CouponTitle extends Coupon {
        /**
         * Writes the parent's private couponId directly, which Java allows because both classes
         * are nested inside AvailableCoupon.
         */
        public CouponTitle() {
            super.couponId = "";
        }
    }

    public static class CouponAvailable extends Coupon {
    }

    public static class CouponUnAvailable extends Coupon {
    }

    /**
     * Coupon's clone comes from Object.clone and is shallow, so the planNames and planIds lists
     * stay shared between a copy and its original.
     */
    public static class Coupon extends Content implements Cloneable, Comparable<Coupon> {
        public enum CouponType {
            DEDUCT_COUPON, INTEREST_COUPON, EXPERIENCE_COUPON;
        }

        public enum CouponStatus {
            VALID, INVALID, USED
        }

        private static final long serialVersionUID = 1L;

        /**
         * Absent keys leave these fields at null, 0 or 0.0, since no field has an initializer.
         */
        @JsonProperty
        private String couponId;
        @JsonProperty
        private CouponType type;
        @JsonProperty
        private String couponName;
        @JsonProperty
        private long startDate;
        @JsonProperty
        private long endDate;
        @JsonProperty
        private int period;
        @JsonProperty
        private double rate;
        @JsonProperty
        private double floatAmountLowBoundary;
        @JsonProperty
        private double floatAmountHighBoundary;
        @JsonProperty
        private List<String> planNames;
        @JsonProperty
        private List<String> planIds;
        @JsonProperty
        private double deductAmount;
        @JsonProperty
        private double investMinimumAmount;
        @JsonProperty
        private CouponStatus couponStatus;
        @JsonProperty
        private double fixAmount;
        @JsonProperty
        private String couponDisplayName;

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponId() {
            return couponId;
        }

        public CouponType getType() {
            return type;
        }

        public String getCouponName() {
            return couponName;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public int getPeriod() {
            return period;
        }

        public double getRate() {
            return rate;
        }

        public double getFloatAmountLowBoundary() {
            return floatAmountLowBoundary;
        }

        public double getFloatAmountHighBoundary() {
            return floatAmountHighBoundary;
        }

        public List<String> getPlanNames() {
            return planNames;
        }

        public List<String> getPlanIds() {
            return planIds;
        }

        public double getDeductAmount() {
            return deductAmount;
        }

        public double getInvestMinimumAmount() {
            return investMinimumAmount;
        }

        public CouponStatus getCouponStatus() {
            return couponStatus;
        }

        public double getFixAmount() {
            return fixAmount;
        }

        public String getCouponDisplayName() {
            return couponDisplayName;
        }

        public void setCouponDisplayName(String couponDisplayName) {
            this.couponDisplayName = couponDisplayName;
        }

        /**
         * The order depends only on couponId, so coupons that differ in every other field can
         * still compare as equal.
         */
        @Override
        public int compareTo(Coupon o) {
            // A null argument returns -1, which places this coupon ahead of null. Any other
            // argument defers to StringUtils.compareNullSafe on the two ids.
            return o == null ? -1 : StringUtils.compareNullSafe(couponId, o.couponId);
        }

        /**
         * The return type is narrowed to Coupon, so callers need no cast.
         */
        @Override
        public Coupon clone() {
            try {
                // Because Coupon implements Cloneable, super.clone does not throw here, and the
                // catch only turns the checked exception into an unchecked one.
                return (Coupon) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * The single coupon is separate from the two lists. Each getter returns the deserialized
     * object itself, so it is null when the JSON omits that key.
     */
    @JsonProperty
    private Coupon coupon;
    @JsonProperty
    private List<CouponAvailable> validCoupons;
    @JsonProperty
    private List<CouponUnAvailable> disabledCoupons;

    public List<CouponAvailable> getValidCoupons() {
        return validCoupons;
    }

    public List<CouponUnAvailable> getDisabledCoupons() {
        return disabledCoupons;
    }

    public Coupon getCoupon() {
        return coupon;
    }
}
