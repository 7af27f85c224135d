/*
 * Read-only result of the fee calculation for a transfer, filled by Jackson from @JsonProperty
 * fields and exposed only through getters.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 计算转计划赠送的手续费
 */
public class TransferPlanAmountEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private double freeTransferPrincipal; // 免费本金
    @JsonProperty
    private double paidTransferPrincipal; // 收费本金
    /**
     * The total arrives as its own field and is not computed here, so nothing checks it against
     * the free and paid parts; a missing key reads as 0.0.
     */
    @JsonProperty
    private double applyTransferPrincipal; // 申请转让本金总和 = 免费本金总和 + 收费本金总和
    @JsonProperty
    private double transferFee; // 手续费

    public double getFreeTransferPrincipal() {
        return freeTransferPrincipal;
    }

    public double getPaidTransferPrincipal() {
        return paidTransferPrincipal;
    }

    public double getApplyTransferPrincipal() {
        return applyTransferPrincipal;
    }

    public double getTransferFee() {
        return transferFee;
    }
}
