/*
 * Reports whether a trade-key-free request succeeded, from the actionSuccess key; the flag reads
 * false when the key is missing.
 */
package com.solmero.lender.data.entity.deposit;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TradeKeyFreeResultEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty("actionSuccess")
    private boolean actionSuccess;

    public boolean isActionSuccess() {
        return actionSuccess;
    }
}
