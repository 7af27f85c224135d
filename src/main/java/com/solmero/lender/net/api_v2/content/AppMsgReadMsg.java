/*
 * Carries only the actionSuccess flag of a read-message call; it stays false when the key is
 * missing.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 阅读app msg
 */

public class AppMsgReadMsg extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private boolean actionSuccess;

    public boolean isActionSuccess() {
        return actionSuccess;
    }

}
