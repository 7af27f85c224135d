/*
 * Read-only cash breakdown bound by Jackson. The JSON keys follow the annotated field names, while
 * the getters expose different names.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * 现金信息
 */

public class CashEntity implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * Each amount starts at BigDecimal.ZERO, so a key missing from the response reads as zero
     * instead of null.
     */
    @JsonProperty
    private BigDecimal availableBalance = BigDecimal.ZERO;
    @JsonProperty
    private BigDecimal lockedForInvBalance = BigDecimal.ZERO;
    @JsonProperty
    private BigDecimal lockedLoanAmount = BigDecimal.ZERO;
    @JsonProperty
    private BigDecimal lockedPlanAmount = BigDecimal.ZERO;
    @JsonProperty
    private BigDecimal lockedTotalAmount = BigDecimal.ZERO;
    @JsonProperty
    private BigDecimal lockedWithdrawAmount = BigDecimal.ZERO;
    @JsonProperty
    private BigDecimal availableWithdrawBalance = BigDecimal.ZERO;

    /**
     * The getter names do not match the field names: you can rename a getter safely, but renaming
     * a field changes the JSON key it reads.
     */
    public BigDecimal getAvailableCash() {
        return availableBalance;
    }

    /**
     * Returns lockedForInvBalance.
     */
    public BigDecimal getInvestOnlyCash() {
        return lockedForInvBalance;
    }

    public BigDecimal getLoanLockedCash() {
        return lockedLoanAmount;
    }

    public BigDecimal getLockedCash() {
        return lockedTotalAmount;
    }

    public BigDecimal getWithdrawLockedCash() {
        return lockedWithdrawAmount;
    }

    /**
     * Returns availableWithdrawBalance, which is kept apart from availableBalance.
     */
    public BigDecimal getWithdrawableCash() {
        return availableWithdrawBalance;
    }
}
