/*
 * Retrofit declarations for verifying a registration SMS code and creating an account, both sent
 * as form-encoded POSTs to a URL the caller supplies.
 */
package com.solmero.android.account.register.net;

import com.solmero.android.account.register.net.entity.RegisterEntity;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 注册相关的远程接口提供者
 */

public interface RegisterApi {

    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<EmptyEntity>>> verifyRegisterSmsCode(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The token travels per call in the security-token header, while every account field comes
     * from the map as given.
     */
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<RegisterEntity>>> registerAccount(@Url String url, @FieldMap Map<String, String> params, @Header("security-token") String header);
}
