/*
 * Carries an access token together with its status, its expiry time and the owning user's id, name
 * and open uid. Every field has both a getter and a setter, so an instance can be built by hand as
 * well as bound from JSON by field name.
 */
package com.solmero.lender.data.entity.credentials;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AccessTokenEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String status;

    /**
     * Expiry is kept as a long and nothing here fixes its unit. A missing key leaves 0.
     */
    @JsonProperty
    private long expiredTime;

    @JsonProperty
    private String accessToken;

    /**
     * Defaults to 0 when the key is missing, so a zero id cannot be told apart from an absent one.
     */
    @JsonProperty
    private long userId;

    @JsonProperty
    private String userName;

    @JsonProperty
    private String openUid;

    public String getStatus() {
        return status;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getOpenUid() {
        return openUid;
    }

    /**
     * Setters assign directly with no checks, so a token and its expiry can be changed
     * independently and may disagree.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOpenUid(String openUid) {
        this.openUid = openUid;
    }
}
