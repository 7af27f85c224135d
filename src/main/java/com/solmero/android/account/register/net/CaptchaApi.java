/*
 * Retrofit declarations for captcha and verification-code requests, each emitting its response as
 * a Result around a ContentWrapper. Only the image captcha has a fixed path. The others take a
 * full URL through @Url, so the caller picks the endpoint at runtime from its own configuration.
 */
package com.solmero.android.account.register.net;

import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.account.register.net.entity.ImageCaptchaEntity;
import com.solmero.android.account.register.net.entity.SmsCaptchaEntity;
import com.solmero.android.network.ContentWrapper;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CaptchaApi {

    @GET("/api/v2/automation/captcha")
    Flowable<Result<ContentWrapper<ImageCaptchaEntity>>> fetchImageCaptcha();

    /**
     * geetype and code are appended as query parameters to whatever URL the caller passes.
     */
    @GET
    Flowable<Result<ContentWrapper<GeeTestEntity>>> fetchGeeTestCaptcha(@Url String url, @Query("geetype") String geetype, @Query("code") String code);

    /**
     * Each map entry becomes one form field; the three POST methods share this shape and differ
     * only in name, result type being the same SmsCaptchaEntity wrapper.
     */
    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<SmsCaptchaEntity>>> fetchRegisterSmsCode(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<SmsCaptchaEntity>>> fetchRegisterVoiceCode(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Flowable<Result<ContentWrapper<SmsCaptchaEntity>>> fetchForgetPasswordSmsCode(@Url String url, @FieldMap Map<String, String> params);
}
