/*
 * Declares the Retrofit endpoints for the password-change flow: requesting an SMS code, submitting
 * that code, and setting a new password. Every call is a form-encoded POST. The full address comes
 * from the @Url argument and the form fields come from the map, so callers choose both at run
 * time.
 */
package com.solmero.android.account.modify.api;

import com.solmero.android.account.modify.entity.CaptchaEntity;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Each method's Flowable emits a Result, so a failed call arrives as an emitted item holding the
 * error or the non-2xx response, not as a stream error.
 */
public interface AccountModifyApi {
    //获取短信验证码
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<CaptchaEntity>>> fetchSmsCaptcha(@Url String url,
                                                                    @FieldMap Map<String, String> params
    );


    //提交验证码
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<EmptyEntity>>> verifySmsCaptcha(
            @Url String url,
            @FieldMap Map<String, String> params
    );


    //修改密码
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<EmptyEntity>>> changePassword(
            @Url String url,
            @FieldMap Map<String, String> params
    );
}
