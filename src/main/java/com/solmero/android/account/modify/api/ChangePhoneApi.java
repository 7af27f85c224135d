/*
 * Declares the Retrofit endpoints for changing the account's phone number. These are an SMS code
 * request and a code check for the current number, an SMS code request for the new number, and the
 * final submission. Each is a form-encoded POST to the address passed in @Url, with the map
 * entries sent as form fields.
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
 * Replies come wrapped in Result, so failures are emitted as items. AccountModifyRepository passes
 * each call to SessionRetryHelper.request before reading the content.
 */
public interface ChangePhoneApi {

    //旧手机号获取短信验证码
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<CaptchaEntity>>> fetchSmsCaptchaForOldPhone(@Url String url,
                                                                                @FieldMap Map<String, String> params);


    //提交验证码
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<EmptyEntity>>> verifySmsCaptchaForOldPhone(
            @Url String url,
            @FieldMap Map<String, String> params);


    //新手机号获取短信验证码
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<CaptchaEntity>>>fetchSmsCaptchaForNewPhone(
            @Url String url,
            @FieldMap Map<String, String> params
    );

    //提交新的电话
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<EmptyEntity>>>changePhone(
            @Url String url,
            @FieldMap Map<String, String> params);

}
