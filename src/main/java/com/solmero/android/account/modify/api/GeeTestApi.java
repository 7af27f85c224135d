/*
 * Declares the GET call that loads GeeTest captcha setup data, returned as a Result-wrapped
 * ContentWrapper.
 */
package com.solmero.android.account.modify.api;

import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.network.ContentWrapper;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GeeTestApi {

    @GET
    Flowable<Result<ContentWrapper<GeeTestEntity>>> fetchGeeTest(
            @Url String url,
            @Query("geetype") String geetype,
            @Query("code") String code
    );
}
