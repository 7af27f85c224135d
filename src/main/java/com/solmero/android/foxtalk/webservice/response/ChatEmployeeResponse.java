package com.solmero.android.foxtalk.webservice.response;

import com.google.gson.annotations.SerializedName;

/**
 * 会话及所分配客服的响应结果
 */
public final class ChatEmployeeResponse {
    /**
     * 会话ID
     */
    @SerializedName("imChatId")
    public long imChatId;

    /**
     * 上一次会话的ID
     */
    @SerializedName("lastImChatId")
    public long lastImChatId;

    /**
     * 分配到哪个客服
     */
    @SerializedName("imEmployeeId")
    public long imEmployeeId;

    /**
     * 客服名称
     */
    @SerializedName("employeeName")
    public String employeeName;

    /**
     * 剩余等待人数
     */
    @SerializedName("remainingWaitNum")
    public int remainingWaitNum;

    /**
     * 客服类型
     */
    @SerializedName("employeeType")
    public String employeeType;

    /**
     * 客服管理端在线状态
     */
    @SerializedName("serviceManagerOnline")
    public boolean serviceManagerOnline;
}
