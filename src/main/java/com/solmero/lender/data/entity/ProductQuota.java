/*
 * Carries investment quota data: an exact BigDecimal for the available quota and a double for the
 * minimum note amount. It has setters for both, so it can be filled by Jackson or built locally.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * <p>
 * 投资额度信息
 */
public class ProductQuota implements Entity {

    /**
     * 最小可投金额
     */
    @JsonProperty("minimumNoteAmount")
    private double minimumNoteAmount;

    /**
     * The quota is a BigDecimal while the minimum is a double, so comparing them needs a
     * conversion first, for example BigDecimal.valueOf(getMinimumNoteAmount()).
     */
    @JsonProperty("availableInvestmentQuota")
    private BigDecimal availableInvestmentQuota;

    public BigDecimal getAvailableInvestmentQuota() {
        return availableInvestmentQuota;
    }

    /**
     * 最小可投金额
     * @return 最小可投金额
     */
    public double getMinimumNoteAmount() {
        return this.minimumNoteAmount;
    }


    public void setAvailableInvestmentQuota(BigDecimal availableInvestmentQuota) {
        this.availableInvestmentQuota = availableInvestmentQuota;
    }

    public void setMinimumNoteAmount(double minimumNoteAmount) {
        this.minimumNoteAmount = minimumNoteAmount;
    }
}
