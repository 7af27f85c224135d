package com.solmero.android.drevent.webservice.api;

import com.solmero.android.drevent.webservice.response.ResultResponse;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * @title 用户接口.
 */
public interface AuthApi {

    /**
     * SSO登录.
     *
     * @return 用户信息
     */
    @GET("auth-server/api/jwt/sso/query")
    Flowable<ResultResponse> getFirstSession();
}
