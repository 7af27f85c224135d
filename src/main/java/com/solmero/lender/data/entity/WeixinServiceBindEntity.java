/*
 * Plain holder of three values exposed through getters only. With no JSON annotations, any mapping
 * has to go by the field names bindAid, loginType and requestSource.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * 微信绑定授权后返回对象.
 *
 */

public class WeixinServiceBindEntity implements Entity {
    /**
     * Serialization version stamp; changing it stops previously serialized instances from being
     * read back.
     */
    private static final long serialVersionUID = 8498957L;
    private long bindAid;
    /**
     * 登录的类型
     */
    private String loginType;
    private String requestSource;

    public long getBindAid() {
        return bindAid;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getRequestSource() {
        return requestSource;
    }
}
