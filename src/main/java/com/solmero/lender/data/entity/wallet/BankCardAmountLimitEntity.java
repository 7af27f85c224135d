/*
 * Jackson-mapped per-bank card limits: single, daily and monthly maximum amounts plus a status,
 * keyed by bank name. COMP_BANK_NAME orders entities by that name. The one-argument constructor
 * and the setter let code create or rename an entry without JSON.
 */
package com.solmero.lender.data.entity.wallet;

import com.solmero.android.network.Entity;
import com.solmero.android.util.extra.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Comparator;

public class BankCardAmountLimitEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Uses StringUtils.compareNullSafe rather than calling compareTo on a possibly null bank name;
     * where null names sort depends on that helper.
     */
    public static final Comparator<BankCardAmountLimitEntity> COMP_BANK_NAME = (l, r) ->
            StringUtils.compareNullSafe(l.getBankName(), r.getBankName());

    /**
     * Limits are BigDecimal objects, so an absent key leaves null rather than zero.
     */
    @JsonProperty("maxDayAmount")
    private BigDecimal maxDayAmount;

    @JsonProperty("maxMonthAmount")
    private BigDecimal maxMonthAmount;

    @JsonProperty("maxSingleAmount")
    private BigDecimal maxSingleAmount;

    @JsonProperty("bankName")
    private String bankName;

    @JsonProperty("status")
    private String status;

    public BankCardAmountLimitEntity() {
    }

    /**
     * Only the bank name is set; the limits and status stay null.
     */
    public BankCardAmountLimitEntity(String bankName) {
        this.bankName = bankName;
    }

    public BigDecimal getMaxSingleAmount() {
        return maxSingleAmount;
    }

    public BigDecimal getMaxDayAmount() {
        return maxDayAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getStatus() {
        return status;
    }

    public BigDecimal getMaxMonthAmount() {
        return maxMonthAmount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
