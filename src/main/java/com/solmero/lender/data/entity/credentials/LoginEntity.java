/*
 * Holds a login response: account id, actor flag, phone, nickname, access token with expiry, open
 * id, union id, login type, service ticket and a result string. Fields bind by their own names and
 * are read through getters, with no setters.
 */
package com.solmero.lender.data.entity.credentials;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long aid;

    /**
     * The explicit false matches the Java default, so a missing key also reads as not a system
     * actor.
     */
    @JsonProperty
    private boolean systemActor = false;

    @JsonProperty
    private String cellphone;

    @JsonProperty
    private String nickName;

    @JsonProperty
    private String accessToken;

    /**
     * The expiry arrives as a String, unlike the long expiredTime in AccessTokenEntity, so it must
     * be parsed before any arithmetic.
     */
    @JsonProperty
    private String expiresIn;

    @JsonProperty
    private String openId;

    @JsonProperty
    private String loginType;

    @JsonProperty
    private String serviceTicket;

    @JsonProperty
    private String unionId;

    @JsonProperty
    private String result;

    public long getAid() {
        return aid;
    }

    public String getServiceTicket() {
        return serviceTicket;
    }

    public boolean isSystemActor() {
        return systemActor;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getLoginType() {
        return loginType;
    }
}
