/*
 * Holds the list of earlier messages that the server returns under "msgs", with each entry parsed
 * as a MessageResponse.
 */
package com.solmero.android.foxtalk.webservice.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 历史消息的响应结果
 */
public final class HistoryMessageResponse {
    @SerializedName("msgs")
    public List<MessageResponse> messages;

    @Override
    public String toString() {
        return "HistoryMessageResponse{" +
                "mMessages=" + messages +
                '}';
    }
}
