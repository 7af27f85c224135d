/*
 * Holds one flag telling whether a submitted action succeeded; it reads false when the response
 * omits it.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class InternationalCommitEntity implements Entity {
    private static final long serialVersionUID = 1L;
    private boolean actionSuccess;

    public boolean isActionSuccess() {
        return actionSuccess;
    }
}
