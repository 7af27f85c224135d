/*
 * Holds whether a plan transfer setting succeeded, as bound from the actionSuccess JSON key.
 */
package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanTransferSetContent extends Content {
    private static final long serialVersionUID = 1L;
    
    /**
     * false both when the server reports failure and when the key is missing.
     */
    @JsonProperty
    private boolean actionSuccess;

    public boolean isActionSuccess() {
        return actionSuccess;
    }

    public void setActionSuccess(boolean actionSuccess) {
        this.actionSuccess = actionSuccess;
    }
}
