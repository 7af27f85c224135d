/*
 * Reports whether a bank card deletion succeeded; actionSuccess defaults to false when the
 * response omits it.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Deleted bank card result
 */
public class DeleteBankCardResult implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private boolean actionSuccess;

    public boolean isActionSuccess() {
        return actionSuccess;
    }
}
