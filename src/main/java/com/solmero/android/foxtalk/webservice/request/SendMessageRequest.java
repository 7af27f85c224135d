/*
 * Body for sending one message, with the caller's own clientMessageId, the chat, the content and a
 * type string.
 */
package com.solmero.android.foxtalk.webservice.request;

import com.google.gson.annotations.SerializedName;

/**
 * 发送消息的请求参数
 */
public final class SendMessageRequest {
    @SerializedName("clientMessageId")
    public String clientMessageId;

    /**
     * Private with no accessor, so the constructor is the only place this value is set.
     */
    @SerializedName("imChatId")
    private long chatId;

    @SerializedName("content")
    public String content;

    @SerializedName("type")
    public String type;

    public SendMessageRequest(String clientMessageId, long chatId, String content, String type) {
        this.clientMessageId = clientMessageId;
        this.chatId = chatId;
        this.content = content;
        this.type = type;
    }
}
