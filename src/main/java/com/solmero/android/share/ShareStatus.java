/*
 * Holds the result of a share operation as an action string and a status code, both written
 * through setters and exposed to Jackson through annotated fields. The constants give the channel
 * names and the result codes, 0, -1 and -2, used by the share activities.
 */
package com.solmero.android.share;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 分享操作返回的状态.
 */
public class ShareStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String QQ_ZONE_SHARE = "QQZone";
    public static final String QQ_SHARE = "QQ";
    public static final String WEIBO_SHARE = "WeiBo";
    public static final String WEIXIN_ZONE_SHARE = "WeiXinZone";
    public static final String WEIXIN_SHARE = "WeiXin";
    public static final String COPY_LINK = "CopyLink";
    public static final String QRCODE = "Qrcode";
    public static final String SMS = "SMS";

    /**
     * There are no getters, so Jackson reads these private fields through their annotations.
     */
    @JsonProperty
    private String action;
    @JsonProperty
    private int status;

    public static final int RESP_CODE_OK = 0;
    public static final int RESP_CODE_FAILED = -1;
    public static final int RESP_CODE_CANCEL = -2;

    public void setAction(String action) {
        this.action = action;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
