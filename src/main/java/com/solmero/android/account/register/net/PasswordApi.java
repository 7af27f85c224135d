/*
 * Retrofit declarations for resetting a password and verifying an SMS code. Both post a
 * form-encoded map to a caller-supplied URL and emit a Result holding a ContentWrapper of
 * EmptyEntity.
 */
package com.solmero.android.account.register.net;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PasswordApi {

    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<EmptyEntity>>> resetPassword(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<EmptyEntity>>> verifySmsCaptcha(@Url String url, @FieldMap Map<String, String> params);
}
