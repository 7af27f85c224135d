/*
 * Holds the server's figures for the closest transfer: a demand date kept as a string, a day count
 * and a free transfer amount. Each field is bound by @JsonProperty to the JSON key of the same
 * name and is read back through its getter.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Title: TuanClosestTransferEntity.java
 * @Package com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity
 */

public class TuanClosestTransferEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty("demandDate")
    private String demandDate;
    @JsonProperty("demandDays")
    private int    demandDays;
    @JsonProperty("freeTransferAmount")
    private double freeTransferAmount;

    public String getDemandDate() {
        return demandDate;
    }

    public int getDemandDays() {
        return demandDays;
    }

    public double getFreeTransferAmount() {
        return freeTransferAmount;
    }
}
