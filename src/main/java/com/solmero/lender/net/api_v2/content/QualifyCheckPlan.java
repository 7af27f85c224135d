/*
 * Holds a single success flag decoded by Jackson. It reads false when the key is missing, the same
 * as a reported failure.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 合格认证计划
 * 
 */
public class QualifyCheckPlan extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private boolean actionSuccess;

    public boolean getActionSuccess() {
        return actionSuccess;
    }
}
