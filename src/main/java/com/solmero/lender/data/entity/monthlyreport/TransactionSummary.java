/*
 * The month's transaction totals: recharge, withdrawal, fee, increment and transfer amounts, plus
 * the nested Transaction that holds increment and transfer figures for loans and for each plan.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TransactionSummary implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Every amount here is a boxed Double that stays null when its key is absent, so check it
     * before unboxing.
     */
    @JsonProperty
    private Double incrementAmount;

    @JsonProperty
    private Double rechargeAmount;

    @JsonProperty
    private Transaction transaction;

    @JsonProperty
    private Double transactionFee;

    @JsonProperty
    private Double transferAmount;

    @JsonProperty
    private Double withdrawAmount;

    public Double getIncrementAmount() {
        return incrementAmount;
    }

    public Double getRechargeAmount() {
        return rechargeAmount;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public Double getTransactionFee() {
        return transactionFee;
    }

    public Double getTransferAmount() {
        return transferAmount;
    }

    public Double getWithdrawAmount() {
        return withdrawAmount;
    }
}
