/*
 * Lists theme packages with app name and platform fixed in the URL; the isDebug flag is appended,
 * and Retrofit sends it as true or false.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.skin.MarketEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getData Theme package
 */
public interface ThemeApi {

    @GET("feapi/apptheme/list?appName=lender&appPlatform=android")
    Call<ContentWrapper<ListEntity<MarketEntity>>> getThemeList(@Query("isDebug") boolean isDebug);
}
