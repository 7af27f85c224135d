/*
 * Holds one page of plan note transfers decoded by Jackson: the server's total record count and a
 * list of UserPlanTrade entries. Each entry is a read-only snapshot of a note's ids, amounts, sale
 * price and partial-transfer flag. The nested UserPlanTrade has the same fields as
 * PlansTrades.UserPlanTrade but is a separate class, so a list of one cannot be assigned to a
 * variable of the other.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 转让信息
 * 
 *
 */
public class PlanTrades extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Comes straight from the JSON and is not counted from userPlanTrades, so the two can differ.
     * The list itself is null if its key is missing.
     */
    @JsonProperty
    private long totalRecords;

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
         * Kept as a raw String, unlike the numeric ids, so any date handling falls to the caller.
         */
        @JsonProperty
        private String noteBuyDate;

        @JsonProperty
        private long orderId;

        @JsonProperty
        private double outstandingPrincipal;

        /**
         * Defaults to false when the key is absent, which reads the same as an explicit false.
         */
        @JsonProperty
        private boolean partialTransfer;

        /**
         * salePrice and sellAmount are two separate keys. Neither is derived here from the other
         * or from noteAmount.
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
