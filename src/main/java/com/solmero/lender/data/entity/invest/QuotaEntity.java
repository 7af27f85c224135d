/*
 * Read-only set of investment and reserve limits that Jackson binds into private fields through
 * @JsonProperty; the amounts use BigDecimal, so there is no binary rounding.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class QuotaEntity implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * None of these fields has an initializer, so a key the response leaves out makes its getter
     * return null; check for null before doing arithmetic.
     */
    @JsonProperty
    private BigDecimal availableInvestmentQuota; // 可用投资限额
    @JsonProperty
    private BigDecimal availableReserveQuota; // 可用固定金额
    @JsonProperty
    private BigDecimal minimumNoteAmount; // 最小投资金额
    @JsonProperty
    private BigDecimal reserveQuota; // 固定金额

    public BigDecimal getAvailableInvestmentQuota() {
        return availableInvestmentQuota;
    }

    public BigDecimal getAvailableReserveQuota() {
        return availableReserveQuota;
    }

    public BigDecimal getMinimumNoteAmount() {
        return minimumNoteAmount;
    }

    public BigDecimal getReserveQuota() {
        return reserveQuota;
    }
}
