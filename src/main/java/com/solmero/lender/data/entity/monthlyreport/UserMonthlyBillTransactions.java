/*
 * Transactions of one product type for a monthly bill: product type and name, increment and
 * transfer totals, and the per-plan UserMonthlyBillTransactionDetail rows under planTransactions.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserMonthlyBillTransactions implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String productType;

    @JsonProperty
    private String productName;

    /**
     * The totals come from the response as sent, and nothing here checks them against the sum of
     * the rows in planTransactions.
     */
    @JsonProperty
    private double incrementAmount;

    @JsonProperty
    private double transferAmount;

    @JsonProperty
    private List<UserMonthlyBillTransactionDetail> planTransactions;

    public double getIncrementAmount() {
        return incrementAmount;
    }

    public List<UserMonthlyBillTransactionDetail> getPlanTransactions() {
        return planTransactions;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public double getTransferAmount() {
        return transferAmount;
    }
}
