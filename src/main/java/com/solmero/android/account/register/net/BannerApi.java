/*
 * Retrofit declaration that GETs the banner list for a type query parameter from a fixed path, and
 * emits the response as a Result around a ContentWrapper.
 */
package com.solmero.android.account.register.net;

import com.solmero.android.account.register.net.entity.BannerListEntity;
import com.solmero.android.network.ContentWrapper;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BannerApi {
    @GET("/feapi/banners")
    Flowable<Result<ContentWrapper<BannerListEntity>>> fetchBanners(@Query("type") String type);
}
