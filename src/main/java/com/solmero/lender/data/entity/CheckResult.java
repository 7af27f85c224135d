/*
 * Carries one actionSuccess flag on top of Content; the flag is read-only and false unless filled.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;

public class CheckResult extends Content {

    private boolean actionSuccess;
    
    public boolean isActionSuccess() {
        return actionSuccess;
    }
    
}
