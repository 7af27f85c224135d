/*
 * Top-level model of one monthly bill, tying together holding principal, month-end assets, monthly
 * profit, the recent-profit series and the transaction summary. Jackson fills each part, a nested
 * model, from the key of the same name. Any part can be null if the response leaves it out, so
 * callers check each one before reading into it.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserMonthlyBillDetail implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private HoldingPrincipal holdingPrincipal;

    @JsonProperty
    private MonthEndAsset monthEndAsset;

    @JsonProperty
    private MonthlyProfit monthlyProfit;

    @JsonProperty
    private List<RecentProfit> recentProfits;

    @JsonProperty
    private TransactionSummary transactionSummary;

    public HoldingPrincipal getHoldingPrincipal() {
        return holdingPrincipal;
    }

    public MonthEndAsset getMonthEndAsset() {
        return monthEndAsset;
    }

    public MonthlyProfit getMonthlyProfit() {
        return monthlyProfit;
    }

    public List<RecentProfit> getRecentProfits() {
        return recentProfits;
    }

    public TransactionSummary getTransactionSummary() {
        return transactionSummary;
    }
}
