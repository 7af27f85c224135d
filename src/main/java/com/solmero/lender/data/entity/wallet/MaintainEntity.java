/*
 * Jackson-mapped maintenance notice pairing a bank name with a flag telling whether that bank is
 * under maintenance; the primitive flag reads as false when the key is missing.
 */
package com.solmero.lender.data.entity.wallet;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MaintainEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * 银行名称
     */
    @JsonProperty
    private String bankName;

    /**
     * 是否在维护
     */
    @JsonProperty
    private boolean maintaining;

    public String getBankName() {
        return bankName;
    }

    public boolean isMaintaining() {
        return maintaining;
    }
}
