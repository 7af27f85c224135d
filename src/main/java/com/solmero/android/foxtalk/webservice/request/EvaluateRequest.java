package com.solmero.android.foxtalk.webservice.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body for rating a chat: a score, a free-text remark and the chat under "imChatId".
 */
public final class EvaluateRequest {
    @SerializedName("score")
    public int score;

    @SerializedName("remark")
    public String remark;

    @SerializedName("imChatId")
    private long chatId;

    @Deprecated
    public EvaluateRequest() {
    }

    /**
     * The evaluate argument becomes remark, so it is sent under the "remark" key.
     */
    public EvaluateRequest(long chatId, int score, String evaluate) {
        this.chatId = chatId;
        this.score = score;
        this.remark = evaluate;
    }
}
