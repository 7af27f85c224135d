/*
 * Records one transfer trade: its apply time, amount and fee, the amount already transferred, the
 * amount still transferring and the fee already deducted. It implements GodEntity rather than
 * Entity. isAllTransferring is the only member that interprets a value, the transferType string;
 * the other getters return parsed fields.
 */
package com.solmero.lender.data.entity;

import com.solmero.lender.data.datasource.api.entity.GodEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanNoteTradeEntity implements GodEntity {
    private static final long serialVersionUID = 1L;

    private static final String PART_TRANSFERRING = "PART_TRANSFERRING";
    private static final String ALL_TRANSFERRING = "ALL_TRANSFERRING";

    @JsonProperty("applyDate")
    private long applyDate;

    @JsonProperty("amount")
    private double amount;

    @JsonProperty("feeAmount")
    private double feeAmount;

    @JsonProperty("tradeId")
    private long tradeId;

    @JsonProperty("transferredAmount")
    private double transferredAmount;

    @JsonProperty("deductedFeeAmount")
    private double deductedFeeAmount;

    @JsonProperty("transferType")
    private String transferType;
    
    @JsonProperty("transferringAmount")
    private double transferringAmount;
    

    public double getAmount() {
        return amount;
    }

    public long getApplyDate() {
        return applyDate;
    }

    public double getFeeAmount() {
        return feeAmount;
    }

    public long getTradeId() {
        return tradeId;
    }

    public double getTransferredAmount() {
        return transferredAmount;
    }
    
    public double getDeductedFeeAmount() {
        return deductedFeeAmount;
    }
    
    public boolean isAllTransferring() {
        // equalsIgnoreCase is called on the constant, so a null transferType returns false instead
        // of throwing. Case is ignored, so "all_transferring" also counts as all-transferring.
        return ALL_TRANSFERRING.equalsIgnoreCase(transferType);
    }

    public double getTransferringAmount() {
        return transferringAmount;
    }
}
