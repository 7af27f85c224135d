/*
 * Carries one text value, debtsTransfer, which Jackson binds into the private field; it stays null
 * when the response omits the key.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TransferInvestTipEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private String debtsTransfer;

    public String getDebtsTransfer() {
        return debtsTransfer;
    }
}
