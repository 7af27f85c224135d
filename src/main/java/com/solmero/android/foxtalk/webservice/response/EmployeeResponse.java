package com.solmero.android.foxtalk.webservice.response;

import com.google.gson.annotations.SerializedName;

/**
 * 客服信息
 */
public final class EmployeeResponse {
    /**
     * 客服ID
     */
    @SerializedName("imEmployeeId")
    public long imEmployeeId;

    /**
     * 客服名称
     */
    @SerializedName("employeeName")
    public String employeeName;

    /**
     * 客服类型
     */
    @SerializedName("employeeType")
    public String employeeType;

    /**
     * 是否机器人
     */
    @SerializedName("robot")
    public boolean robot;
}
