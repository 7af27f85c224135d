/*
 * Describes moving a chat from one employee to another: the chat, the receiving employee and the
 * one handing it over. It is filled through setters after the default constructor, so any ID that
 * is never set stays 0. Gson reads the private fields directly, not through the getters.
 */
package com.solmero.android.foxtalk.webservice.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransferRequest implements Serializable {

    @SerializedName("imChatId")
    private long mChatId;

    /**
     * The receiving employee goes out under plain "imEmployeeId", with no "to" prefix, while the
     * source employee has its own "fromImEmployeeId" key.
     */
    @SerializedName("imEmployeeId")
    private long mToImEmployeeId;

    @SerializedName("fromImEmployeeId")
    private long mFromImEmployeeId;

    /**
     * 获取会话ID
     *
     * @return 会话ID
     */
    public long getChatId() {
        return mChatId;
    }

    /**
     * 设置会话ID
     *
     * @param mChatId 会话ID
     */
    public void setChatId(long mChatId) {
        this.mChatId = mChatId;
    }

    /**
     * 获取转到的客服ID
     *
     * @return 转到的客服ID
     */
    public long getToImEmployeeId() {
        return mToImEmployeeId;
    }

    /**
     * 设置转到的客服ID
     *
     * @param mToImEmployeeId 转到的客服ID
     */
    public void setToImEmployeeId(long mToImEmployeeId) {
        this.mToImEmployeeId = mToImEmployeeId;
    }

    /**
     * 获取转接的来源客服ID
     *
     * @return 转接的来源客服ID
     */
    public long getFromImEmployeeId() {
        return mFromImEmployeeId;
    }

    /**
     * 设置转接的来源客服ID
     *
     * @param mFromImEmployeeId 来源客服ID
     */
    public void setFromImEmployeeId(long mFromImEmployeeId) {
        this.mFromImEmployeeId = mFromImEmployeeId;
    }
}
