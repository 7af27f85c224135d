/*
 * Month-end asset snapshot with available balance, holding principal, reservation amount and
 * total. Nothing here computes the total or checks it against the other three, and each is a
 * separate boxed value read as sent.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MonthEndAsset implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Double availableBalance;

    @JsonProperty
    private Double holdingPrincipal;

    @JsonProperty
    private Double reservationAmount;

    @JsonProperty
    private Double totalAsset;

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public Double getHoldingPrincipal() {
        return holdingPrincipal;
    }

    public Double getReservationAmount() {
        return reservationAmount;
    }

    public Double getTotalAsset() {
        return totalAsset;
    }
}
