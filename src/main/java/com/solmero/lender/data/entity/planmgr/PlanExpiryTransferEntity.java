/*
 * One-flag reply: isActionSuccess returns actionSuccess, which stays false unless the deserializer
 * sets it.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;

public class PlanExpiryTransferEntity implements Entity {
    private static final long serialVersionUID = 1L;
    private boolean actionSuccess;

    public boolean isActionSuccess() {
        return actionSuccess;
    }
}
