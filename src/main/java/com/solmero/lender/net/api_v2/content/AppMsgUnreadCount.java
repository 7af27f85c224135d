/*
 * Carries only the unreadNum count as an int; when the response omits that key the count stays at
 * 0.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * APP内站信未读消息总数unreadNum
 */

public class AppMsgUnreadCount extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }

}
