/*
 * Holds an earnings summary: totals for accumulated, loan, plan and virtual-principal earnings,
 * plus latestEarnings. latestEarnings is a list of per-day entries, each with a day total and its
 * own list of EarningContent items. The per-day list and each day's date and total have setters,
 * so callers can replace or adjust them after parsing; the remaining fields are read-only.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class EarningsDetailContent extends Content {
    
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private double accumulatedEarnings;
    /**
     * Null when the key is absent. setLatestEarnings replaces the reference, so the list passed in
     * becomes this object's list.
     */
    @JsonProperty
    private List<EarningsDaylyContent> latestEarnings;
    @JsonProperty
    private double loanEarnings;
    @JsonProperty
    private double planEarnings;
    @JsonProperty
    private double virtualPrincipalEarnings;

    public double getAccumulatedEarnings() {
        return accumulatedEarnings;
    }

    public List<EarningsDaylyContent> getLatestEarnings() {
        return latestEarnings;
    }

    public double getLoanEarnings() {
        return loanEarnings;
    }

    public double getPlanEarnings() {
        return planEarnings;
    }

    public double getVirtualPrincipalEarnings() {
        return virtualPrincipalEarnings;
    }

    public void setLatestEarnings(List<EarningsDaylyContent> latestEarnings) {
        this.latestEarnings = latestEarnings;
    }

    public static class EarningsDaylyContent extends Content {

        private static final long serialVersionUID = 1L;
        /**
         * Can be overwritten through setDate, unlike the fields of EarningContent.
         */
        @JsonProperty
        private long date; // 几号
        /**
         * Kept exactly as parsed; nothing here recomputes it from earningList. After changing
         * entries, callers must keep it in step through setTotalEarnings.
         */
        @JsonProperty
        private double totalEarnings;
        @JsonProperty
        private List<EarningContent> earningList;

        public long getDate() {
            return date;
        }

        public List<EarningContent> getEarningList() {
            return earningList;
        }

        public double getTotalEarnings() {
            return totalEarnings;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setTotalEarnings(double totalEarnings) {
            this.totalEarnings = totalEarnings;
        }
    }

    public static class EarningContent extends Content {

        private static final long serialVersionUID = 1L;
        @JsonProperty
        private double earningAmount;
        @JsonProperty
        private String name;
        @JsonProperty
        private long businessDate;
        @JsonProperty
        private boolean reinvest;
        @JsonProperty
        private String type; // couponDeduct 抵用券抵扣 其他

        public long getBusinessDate() {
            return businessDate;
        }

        public double getEarningAmount() {
            return earningAmount;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        // 抵用券抵扣
        public boolean isCouponDeduct() {
            // An exact, case-sensitive match with the literal on the left, so a null type gives
            // false. For example, "couponDeduct" gives true, while "CouponDeduct" or null give
            // false.
            return "couponDeduct".equals(type);
        }

        public boolean isReinvest() {
            return reinvest;
        }
    }

}
