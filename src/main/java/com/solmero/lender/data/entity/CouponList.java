/*
 * Models a page of coupons from a response: a reported total, the list of Coupon entries and a
 * separate single coupon. Each Coupon carries its kind, validity window, amount and rate terms,
 * plan restrictions and usage details, and coupons can be ordered by kind through compareTo or
 * COMPARATOR. CouponAvailable, CouponUnAvailable and CouponTitle add no fields, so code can tell
 * rows apart by runtime class, and CouponTitle starts with an empty couponId. A few fields such as
 * itemType and couponDisplayName have setters, so code can change them after parsing.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CouponList implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * Count reported by the response; it is bound on its own and is not derived from the size of
     * list.
     */
    @JsonProperty
    private int totalRecords;

    /**
     * Read through getCoupons; null when the response has no list key.
     */
    @JsonProperty
    private List<Coupon> list;
    /**
     * A single coupon bound independently of list; either one may be null.
     */
    @JsonProperty
    private Coupon coupon;

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<Coupon> getCoupons() {
        return list;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public static class Coupon extends Content implements Comparable<Coupon> {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private long actorId;
        @JsonProperty
        private CouponType type;
        @JsonProperty
        private String couponName;
        /**
         * A long value, separate from couponStatus, which holds the CouponStatus enum.
         */
        @JsonProperty
        private long couponIdStatus;
        @JsonProperty
        private boolean allowTransfer;
        /**
         * startDate and endDate are long values; expiryInDays is bound separately and is not
         * computed from them here.
         */
        @JsonProperty
        private long startDate;
        @JsonProperty
        private long endDate;
        @JsonProperty
        private int expiryInDays;
        @JsonProperty
        private long activityId;
        @JsonProperty
        private ArrayList<String> limitPlanIds;
        @JsonProperty
        private List<String> limitPlanNames;
        @JsonProperty
        private double investMinimumAmount;
        /**
         * Each entry groups strategy ids, strategy names and transfer plan ids; the whole list can
         * be replaced through setLimitTransferInfos.
         */
        @JsonProperty
        private ArrayList<LimitTransferInfo> limitTransferInfos;
        @JsonProperty
        private double rate;
        @JsonProperty
        private int period;
        /**
         * Lower bound of a floating amount range; floatAmountHighBoundary holds the upper bound.
         * Both are doubles that default to 0.
         */
        @JsonProperty
        private double floatAmountLowBoundary;
        @JsonProperty
        private double floatAmountHighBoundary;
        @JsonProperty
        private ArrayList<String> planIds;
        @JsonProperty
        private int couponGuaranteeDays;
        @JsonProperty
        private String couponId;
        @JsonProperty
        private String description;
        @JsonProperty
        private CouponStatus couponStatus;
        @JsonProperty
        private CouponUsedInfo couponUsedInfo;
        @JsonProperty
        private double fixAmount;
        @JsonProperty
        private double deductAmount;
        @JsonProperty
        private String couponDisplayName;
        @JsonProperty
        private String sourceName;
        private int itemType;

        /**
         * Orders coupons by the declared order of CouponType, because enum compareTo compares
         * ordinals: a DEDUCT_COUPON sorts before an INTEREST_COUPON, and OTHER sorts last. Both
         * coupons need a non-null type, or the call throws NullPointerException.
         */
        public static Comparator<Coupon> COMPARATOR = new Comparator<Coupon>() {
            @Override
            public int compare(final Coupon lhs, final Coupon rhs) {
                return lhs.getType().compareTo(rhs.getType());
            }
        };

        public CouponType getType() {
            return type;
        }

        public void setType(CouponType type) {
            this.type = type;
        }

        public long getActorId() {
            return actorId;
        }

        public String getCouponName() {
            return couponName;
        }

        public long getCouponIdStatus() {
            return couponIdStatus;
        }

        public boolean isAllowTransfer() {
            return allowTransfer;
        }

        public void setAllowTransfer(boolean allowTransfer) {
            this.allowTransfer = allowTransfer;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public int getExpiryInDays() {
            return expiryInDays;
        }

        public long getActivityId() {
            return activityId;
        }


        public double getInvestMinimumAmount() {
            return investMinimumAmount;
        }

        public double getRate() {
            return rate;
        }

        public int getPeriod() {
            return period;
        }

        public double getFloatAmountLowBoundary() {
            return floatAmountLowBoundary;
        }

        public double getFloatAmountHighBoundary() {
            return floatAmountHighBoundary;
        }

        public int getCouponGuaranteeDays() {
            return couponGuaranteeDays;
        }

        public void setCouponGuaranteeDays(int couponGuaranteeDays) {
            this.couponGuaranteeDays = couponGuaranteeDays;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getDescription() {
            return description;
        }

        public CouponUsedInfo getCouponUsedInfo() {
            return couponUsedInfo;
        }

        public CouponStatus getCouponStatus() {
            return couponStatus;
        }

        public double getFixAmount() {
            return fixAmount;
        }

        public double getDeductAmount() {
            return deductAmount;
        }

        public String getSourceName() {
            return sourceName;
        }

        /**
         * Uses the same ordering as COMPARATOR, so natural sorting and sorting with COMPARATOR
         * agree; both types must be non-null.
         */
        @Override
        public int compareTo(final Coupon coupon) {
            return type.compareTo(coupon.getType());
        }

        public String getCouponDisplayName() {
            return couponDisplayName;
        }

        public void setCouponDisplayName(String couponDisplayName) {
            this.couponDisplayName = couponDisplayName;
        }

        public ArrayList<String> getLimitPlanIds() {
            return limitPlanIds;
        }

        public List<String> getLimitPlanNames() {
            return limitPlanNames;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(final int itemType) {
            this.itemType = itemType;
        }

        public ArrayList<String> getPlanIds() {
            return planIds;
        }

        public ArrayList<LimitTransferInfo> getLimitTransferInfos() {
            return limitTransferInfos;
        }

        public void setLimitTransferInfos(final ArrayList<LimitTransferInfo> limitTransferInfos) {
            this.limitTransferInfos = limitTransferInfos;
        }

        /**
         * 0-票券 1-加息券 2-体验券
         ****/
        public enum CouponType {
            /**
             * Declaration order is the sort order used by compareTo and COMPARATOR, so inserting
             * or reordering constants changes how coupon lists sort.
             */
            DEDUCT_COUPON, INTEREST_COUPON, EXPERIENCE_COUPON, OTHER
        }

        /**
         * Jackson maps the couponStatus text to these constants by name.
         */
        public enum CouponStatus {
            VALID, INVALID, USED
        }

        /**
         * Records where a used coupon was applied: a transaction id, its creation time and an lpId
         * string. The private constructor still lets Jackson create instances, since Jackson can
         * call non-public no-argument constructors.
         */
        static class CouponUsedInfo extends Content {

            @JsonProperty
            private long transactionId;
            @JsonProperty
            private long createDate;
            @JsonProperty
            private String lpId;

            private CouponUsedInfo() {
            }

            public String getLpId() {
                return lpId;
            }

            public long getTransactionId() {
                return transactionId;
            }

            public long getCreateDate() {
                return createDate;
            }
        }


        /**
         * Transfer limits attached to a coupon, held as three string lists; each setter replaces
         * the whole list reference.
         */
        public static class LimitTransferInfo extends Content {
            @JsonProperty
            private ArrayList<String> strategyIds;
            @JsonProperty
            private ArrayList<String> transferPlanIdList;
            @JsonProperty
            private ArrayList<String> strategyNames;

            public ArrayList<String> getStrategyIds() {
                return strategyIds;
            }

            public void setStrategyIds(ArrayList<String> strategyIds) {
                this.strategyIds = strategyIds;
            }

            public ArrayList<String> getTransferPlanIdList() {
                return transferPlanIdList;
            }

            public void setTransferPlanIdList(final ArrayList<String> transferPlanIdList) {
                this.transferPlanIdList = transferPlanIdList;
            }

            public ArrayList<String> getStrategyNames() {
                return strategyNames;
            }

            public void setStrategyNames(final ArrayList<String> strategyNames) {
                this.strategyNames = strategyNames;
            }
        }
    }

    /**
     * Adds no members; it differs from Coupon only by runtime class, which lets code test a row
     * with instanceof.
     */
    public static class CouponAvailable extends Coupon {

    }

    public static class CouponUnAvailable extends Coupon {

    }

    /**
     * Header row type; its constructor gives couponId an empty string instead of null.
     */
    public static class CouponTitle extends Coupon {

        public CouponTitle() {
            // Writes Coupon's private couponId directly, which Java allows because both classes
            // are nested in CouponList.
            super.couponId = "";
        }
    }
}
