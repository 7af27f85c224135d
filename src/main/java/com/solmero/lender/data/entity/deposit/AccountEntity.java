/*
 * Holds a deposit account record read from JSON by field name: holder name, ssn, account status,
 * failure type and two flags, all exposed through read-only getters.
 */
package com.solmero.lender.data.entity.deposit;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AccountEntity implements Entity{
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private String name;
    @JsonProperty
    private String ssn;
    @JsonProperty
    private String depositAccountStatus;
    @JsonProperty
    private String failedType;
    /**
     * Both boolean flags read false when their keys are absent, because primitives keep their
     * default.
     */
    @JsonProperty
    private boolean hasTradeKeyFree;
    @JsonProperty
    private boolean foreignLender;

    public String getName() {
        return name;
    }

    public String getSsn() {
        return ssn;
    }

    public String getDepositAccountStatus() {
        return depositAccountStatus;
    }

    public String getFailedType() {
        return failedType;
    }

    public boolean isHasTradeKeyFree() {
        return hasTradeKeyFree;
    }

    public boolean isForeignLender() {
        return foreignLender;
    }
}
