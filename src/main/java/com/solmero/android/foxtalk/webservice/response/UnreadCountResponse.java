/*
 * Parses the unread message count of one chat from "imUnReadCount", together with its "imChatId".
 */
package com.solmero.android.foxtalk.webservice.response;

import com.google.gson.annotations.SerializedName;

/**
 * 会话未读消息数的响应
 */
public final class UnreadCountResponse {
    @SerializedName("imUnReadCount")
    public int unreadCount;

    @SerializedName("imChatId")
    private long chatId;
}
