/*
 * Describes one plan's holding offered for debt sale. It holds profit totals, note and plan ids, a
 * nested Principal breakdown and a nested TradeInfo for the current trade. Jackson fills the
 * nested objects from JSON sub-objects under the same key names. When a sub-object is missing, its
 * getter returns null, so callers must check before reaching into it.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MappedPlanDebtSellInfoEntity implements Entity {

    @JsonProperty
    private double accProfit;

    @JsonProperty
    private long noteId;

    @JsonProperty
    private long planId;

    @JsonProperty
    private Principal principal;

    @JsonProperty
    private double todayProfit;

    @JsonProperty
    private TradeInfo tradeInfo;

    public double getAccProfit() {
        return accProfit;
    }

    public long getNoteId() {
        return noteId;
    }

    public long getPlanId() {
        return planId;
    }

    public Principal getPrincipal() {
        return principal;
    }

    public double getTodayProfit() {
        return todayProfit;
    }

    public TradeInfo getTradeInfo() {
        return tradeInfo;
    }

    /**
     * Splits principal into free, locked and paid-transfer parts alongside a total. Nothing here
     * checks that the parts add up to the total.
     */
    public static class Principal implements Entity {
        @JsonProperty
        private double principal;

        @JsonProperty
        private double freeTransferPrincipal;

        @JsonProperty
        private double lockedPrincipal;

        @JsonProperty
        private double paidTransferPrincipal;

        public double getFreeTransferPrincipal() {
            return freeTransferPrincipal;
        }

        public double getLockedPrincipal() {
            return lockedPrincipal;
        }

        public double getPaidTransferPrincipal() {
            return paidTransferPrincipal;
        }

        public double getPrincipal() {
            return principal;
        }
    }

    /**
     * The plan's current transfer. transferStatus is kept as raw text and is not mapped to an
     * enum.
     */
    public static class TradeInfo implements Entity {
        @JsonProperty
        private double amount;

        @JsonProperty
        private long tradeId;

        @JsonProperty
        private String transferStatus;

        public double getAmount() {
            return amount;
        }

        public long getTradeId() {
            return tradeId;
        }

        public String getTransferStatus() {
            return transferStatus;
        }
    }
}
