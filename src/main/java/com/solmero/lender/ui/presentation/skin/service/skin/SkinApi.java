/*
 * Declares the Retrofit calls for the latest theme, filtered by app version and a debug flag, and
 * for a theme at a full URL, such as the effective-theme link that SkinPresenter builds.
 */
package com.solmero.lender.ui.presentation.skin.service.skin;

import com.solmero.android.network.ContentWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * feapi Skin 相关 接口
 */

public interface SkinApi {

    @GET("/feapi/apptheme/latest?appName=lender&appPlatform=android")
    Call<ContentWrapper<LenderSkinEntity>> getLatestSkin(@Query("appVersion") String appVersion,
                                                         @Query("isDebug") boolean product);

    @GET
    Call<ContentWrapper<LenderSkinEntity>> getSkinByUrl(@Url String link);
}
