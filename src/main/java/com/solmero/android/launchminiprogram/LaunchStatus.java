/*
 * Serializable holder for a launch result: an action name such as LAUNCH_MINI and an int status,
 * with the RESP_CODE constants 0, -1 and -2 defined for it.
 */
package com.solmero.android.launchminiprogram;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LaunchStatus implements Serializable{
    private static final long serialVersionUID = 1L;

    public static final String LAUNCH_MINI = "LaunchMini";

    public static final int RESP_CODE_OK = 0;//成功

    public static final int RESP_CODE_FAILED = -1;//错误

    public static final int RESP_CODE_CANCEL = -2;//取消


    @JsonProperty
    private String action;

    @JsonProperty
    private int status;

    public void setAction(String action) {
        this.action = action;
    }

    public void setStatus(int status) {
        this.status=status;
    }

}
