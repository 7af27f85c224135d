/*
 * Holds three principal amounts as doubles from JSON: a loan part, a plan part and a total. The
 * total is taken as sent rather than summed here, so nothing keeps loanPrincipal plus
 * planPrincipal equal to it.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 本金佔比
 * 
 */
public class PrincipalProfile extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private double loanPrincipal;

    @JsonProperty
    private double planPrincipal;

    @JsonProperty
    private double totalPrincipal;

    public double getLoanPrincipal() {
        return loanPrincipal;
    }

    public double getPlanPrincipal() {
        return planPrincipal;
    }

    public double getTotalPrincipal() {
        return totalPrincipal;
    }
}
