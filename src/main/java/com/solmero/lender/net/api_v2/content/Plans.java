/*
 * Holds a page of plan overviews decoded by Jackson: a list of Plan entries and the server's total
 * count. Each Plan is a read-only snapshot of one plan's amounts, limits, rates, waiting-list
 * figures and feature flags, and its getters return the stored values unchanged. Its one piece of
 * client state is needRefresh. That field has no annotation, has a setter, and is marked transient
 * so Java serialization drops it.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 计划贷的概览
 */
public class Plans extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON has no "plans" key. totalRecords is sent separately and is not the size
     * of this list.
     */
    @JsonProperty
    private List<Plan> plans;

    @JsonProperty
    private long totalRecords;

    /**
     * @return the plans
     */
    public List<Plan> getPlans() {
        return plans;
    }

    /**
     * @return the totalRecords
     */
    public long getTotalRecords() {
        return totalRecords;
    }

    /**
     * 计划贷的概览
     */
    public static class Plan extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * Numeric fields absent from the JSON stay at 0 or 0.0, and booleans stay false. A missing
         * value therefore reads the same as a real zero or a real false.
         */
        @JsonProperty
        private double accumulatedEarning;

        @JsonProperty
        private double accumulatedJoinAmount;

        /**
         * amount, appAmount, holderAmount, openAmount and timerAmount are separate doubles passed
         * through as sent. None of them is computed here as a sum of the others.
         */
        @JsonProperty
        private double amount;

        @JsonProperty
        private double appAmount;

        @JsonProperty
        private String description;

        /**
         * The three enable flags are independent booleans from the server. Nothing here links
         * enableWaitingList to enableInvest, so each must be checked on its own.
         */
        @JsonProperty
        private boolean enableAutoReinvest;

        @JsonProperty
        private boolean enableInvest;

        @JsonProperty
        private boolean enableWaitingList;

        @JsonProperty
        private double holderAmount;

        @JsonProperty
        private long holderNum;

        /**
         * iconFullUrl and iconUrl are two separate keys stored as given, and neither is built from
         * the other.
         */
        @JsonProperty
        private String iconFullUrl;

        @JsonProperty
        private String iconUrl;

        @JsonProperty
        private double intRate;

        /**
         * interestDownLimit and interstDownLimit, like the two UpLimit fields, are distinct
         * properties because each field name is its own JSON key. A response may fill one
         * spelling, both or neither, and each getter returns only its own field.
         */
        @JsonProperty
        private double interestDownLimit;

        @JsonProperty
        private double interestUpLimit;

        /**
         * Reads the key spelled "interstDownLimit" and stays 0.0 when the server sends only
         * interestDownLimit.
         */
        @JsonProperty
        private double interstDownLimit;

        @JsonProperty
        private double interstUpLimit;

        @JsonProperty
        private long investCount;

        @JsonProperty
        private String investStrategy;

        @JsonProperty
        private long loanId;

        /**
         * The max and min amounts are stored as sent. No method here checks an amount against them
         * or ensures min is below max.
         */
        @JsonProperty
        private double maxInvestAmount;

        @JsonProperty
        private double maxMonthlyInvestAmount;

        @JsonProperty
        private double maxWaitingListInvestAmount;

        @JsonProperty
        private int memberNum;

        @JsonProperty
        private double minInvestAmount;

        @JsonProperty
        private double minWaitingListItemAmount;

        @JsonProperty
        private String name;

        @JsonProperty
        private double openAmount;

        @JsonProperty
        private String safeguardWay;

        /**
         * Stored as a raw long and not converted here, so the caller decides how to turn it into a
         * date.
         */
        @JsonProperty
        private long scheduledDate;

        @JsonProperty
        private double timerAmount;

        /**
         * Zero when absent, since a long field cannot hold null.
         */
        @JsonProperty
        private long waitingListId;

        @JsonProperty
        private int waitingListItemCount;

        /**
         * The count and the sum of waiting-list items arrive as separate values, and the sum is
         * not recomputed from the count.
         */
        @JsonProperty
        private double waitingListItemSum;
        
        private transient boolean needRefresh;
        

        /**
         * @return the accumulatedEarning
         */
        public double getAccumulatedEarning() {
            return accumulatedEarning;
        }

        /**
         * @return the accumulatedJoinAmount
         */
        public double getAccumulatedJoinAmount() {
            return accumulatedJoinAmount;
        }

        /**
         * @return the amount
         */
        public double getAmount() {
            return amount;
        }

        /**
         * @return the appAmount
         */
        public double getAppAmount() {
            return appAmount;
        }

        /**
         * @return the description
         */
        public String getDescription() {
            return description;
        }

        /**
         * @return the holderAmount
         */
        public double getHolderAmount() {
            return holderAmount;
        }

        /**
         * @return the holderNum
         */
        public long getHolderNum() {
            return holderNum;
        }

        /**
         * @return the iconFullUrl
         */
        public String getIconFullUrl() {
            return iconFullUrl;
        }

        /**
         * @return the iconUrl
         */
        public String getIconUrl() {
            return iconUrl;
        }

        /**
         * @return the intRate
         */
        public double getIntRate() {
            return intRate;
        }

        /**
         * @return the interestDownLimit
         */
        public double getInterestDownLimit() {
            return interestDownLimit;
        }

        /**
         * @return the interestUpLimit
         */
        public double getInterestUpLimit() {
            return interestUpLimit;
        }

        /**
         * @return the interstDownLimit
         */
        public double getInterstDownLimit() {
            return interstDownLimit;
        }

        /**
         * @return the interstUpLimit
         */
        public double getInterstUpLimit() {
            return interstUpLimit;
        }

        /**
         * @return the investCount
         */
        public long getInvestCount() {
            return investCount;
        }

        /**
         * @return the investStrategy
         */
        public String getInvestStrategy() {
            return investStrategy;
        }

        /**
         * @return the loanId
         */
        public long getLoanId() {
            return loanId;
        }

        /**
         * @return the maxInvestAmount
         */
        public double getMaxInvestAmount() {
            return maxInvestAmount;
        }

        /**
         * @return the maxMonthlyInvestAmount
         */
        public double getMaxMonthlyInvestAmount() {
            return maxMonthlyInvestAmount;
        }

        /**
         * @return the maxWaitingListInvestAmount
         */
        public double getMaxWaitingListInvestAmount() {
            return maxWaitingListInvestAmount;
        }

        /**
         * @return the memberNum
         */
        public int getMemberNum() {
            return memberNum;
        }

        /**
         * @return the minInvestAmount
         */
        public double getMinInvestAmount() {
            return minInvestAmount;
        }

        /**
         * @return the minWaitingListItemAmount
         */
        public double getMinWaitingListItemAmount() {
            return minWaitingListItemAmount;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @return the openAmount
         */
        public double getOpenAmount() {
            return openAmount;
        }

        /**
         * @return the safeguardWay
         */
        public String getSafeguardWay() {
            return safeguardWay;
        }

        /**
         * @return the scheduledDate
         */
        public long getScheduledDate() {
            return scheduledDate;
        }

        /**
         * @return the timerAmount
         */
        public double getTimerAmount() {
            return timerAmount;
        }

        /**
         * @return the waitingListId
         */
        public long getWaitingListId() {
            return waitingListId;
        }

        /**
         * @return the waitingListItemCount
         */
        public int getWaitingListItemCount() {
            return waitingListItemCount;
        }

        /**
         * @return the waitingListItemSum
         */
        public double getWaitingListItemSum() {
            return waitingListItemSum;
        }

        /**
         * @return the enableAutoReinvest
         */
        public boolean isEnableAutoReinvest() {
            return enableAutoReinvest;
        }

        /**
         * @return the enableInvest
         */
        public boolean isEnableInvest() {
            return enableInvest;
        }

        /**
         * @return the enableWaitingList
         */
        public boolean isEnableWaitingList() {
            return enableWaitingList;
        }

		/**
		 * @return the needRefresh
		 */
		public boolean isNeedRefresh() {
			// Returns the last value passed to setNeedRefresh, or false if that method was never
			// called.
			return needRefresh;
		}

		/**
		 * @param needRefresh the needRefresh to set
		 */
		public void setNeedRefresh(boolean needRefresh) {
			// Changes only this in-memory flag; no other field is touched and nothing is sent
			// anywhere.
			this.needRefresh = needRefresh;
		}
        

    }

}
