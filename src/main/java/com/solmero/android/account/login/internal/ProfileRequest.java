package com.solmero.android.account.login.internal;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.Entity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The access token of the session that the SSO check opened.
 */
public interface ProfileRequest {

    @GET
    Flowable<Result<ContentWrapper<AccessTokenContent>>> fetchAccessToken(@Url String url);

    /**
     * The logged-in user and the access token the app sends with later requests.
     */
    class AccessTokenContent implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private long userId;
        @JsonProperty
        private String userName;
        @JsonProperty
        private String accessToken;

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
