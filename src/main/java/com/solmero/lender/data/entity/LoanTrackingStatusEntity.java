/*
 * Carries one tracking status string. getLoanTrackingStatus returns it as received, or null when
 * it was never set.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class LoanTrackingStatusEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private String loanTrackingStatus;

    public String getLoanTrackingStatus() {
        return loanTrackingStatus;
    }

}
