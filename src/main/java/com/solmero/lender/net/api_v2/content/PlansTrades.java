/*
 * Holds one page of plan transfers decoded by Jackson: a total record count and a list of
 * UserPlanTrade snapshots with ids, amounts, sale price and a partial-transfer flag. It has the
 * same fields and getters as PlanTrades, yet both its outer and nested classes are distinct types.
 * Data parsed into one must be copied field by field before it can be used as the other.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PlansTrades extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Read from the JSON as is and not counted from userPlanTrades, so it may differ from the list
     * size.
     */
    @JsonProperty
    private long totalRecords;

    /**
     * Null when the key is absent, so callers should check before iterating.
     */
    @JsonProperty
    private List<UserPlanTrade> userPlanTrades;

    /**
     * @return the totalRecords
     */
    public long getTotalRecords() {
        return totalRecords;
    }

    /**
     * @return the userPlanTrades
     */
    public List<UserPlanTrade> getUserPlanTrades() {
        return userPlanTrades;
    }

    public static class UserPlanTrade extends Content {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private long loanId;

        @JsonProperty
        private String loanStatus;

        @JsonProperty
        private String name;

        @JsonProperty
        private double noteAmount;

        /**
         * A raw String; any date parsing is the caller's job.
         */
        @JsonProperty
        private String noteBuyDate;

        @JsonProperty
        private long orderId;

        @JsonProperty
        private double outstandingPrincipal;

        /**
         * False both when the key is missing and when the server sends false.
         */
        @JsonProperty
        private boolean partialTransfer;

        /**
         * salePrice and sellAmount are separate JSON values. Neither is worked out here from
         * noteAmount or outstandingPrincipal.
         */
        @JsonProperty
        private double salePrice;

        @JsonProperty
        private double sellAmount;

        @JsonProperty
        private long tradeId;

        /**
         * @return the loanId
         */
        public long getLoanId() {
            return loanId;
        }

        /**
         * @return the loanStatus
         */
        public String getLoanStatus() {
            return loanStatus;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @return the noteAmount
         */
        public double getNoteAmount() {
            return noteAmount;
        }

        /**
         * @return the noteBuyDate
         */
        public String getNoteBuyDate() {
            return noteBuyDate;
        }

        /**
         * @return the orderId
         */
        public long getOrderId() {
            return orderId;
        }

        /**
         * @return the outstandingPrincipal
         */
        public double getOutstandingPrincipal() {
            return outstandingPrincipal;
        }

        /**
         * @return the partialTransfer
         */
        public boolean isPartialTransfer() {
            return partialTransfer;
        }

        /**
         * @return the salePrice
         */
        public double getSalePrice() {
            return salePrice;
        }

        /**
         * @return the sellAmount
         */
        public double getSellAmount() {
            return sellAmount;
        }

        /**
         * @return the tradeId
         */
        public long getTradeId() {
            return tradeId;
        }

    }
}
