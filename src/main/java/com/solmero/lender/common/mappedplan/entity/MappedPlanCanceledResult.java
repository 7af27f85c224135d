package com.solmero.lender.common.mappedplan.entity;

import com.solmero.android.network.Entity;

/**
 * Answer to cancelling a mapped plan order: whether the cancellation went through.
 */
public class MappedPlanCanceledResult implements Entity {

    private static final long serialVersionUID = 1L;

    private boolean cancelSuccess;

    public boolean isCancelSuccess() {
        return cancelSuccess;
    }
}
