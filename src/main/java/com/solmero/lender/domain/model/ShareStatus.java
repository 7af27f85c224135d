/*
 * Jackson-bound record of a share result, made of an action string and an integer status; the
 * @JsonProperty tags let Jackson fill the private fields directly.
 */
package com.solmero.lender.domain.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 分享状态数据.
 */
public class ShareStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Names of share channels; nothing in this class checks action against them.
     */
    public static final String QQ_SHARE = "QQ";
    public static final String WEIXIN_SHARE = "WeiXin";
    public static final String QQ_ZONE_SHARE = "QQZone";
    public static final String WEIXIN_ZONE_SHARE = "WeiXinZone";
    public static final String WEIBO_SHARE = "WeiBo";

    @JsonProperty
    private String action;
    @JsonProperty
    private int status;

    public void setAction(String action) {
        this.action = action;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public int getStatus() {
        return status;
    }
}
