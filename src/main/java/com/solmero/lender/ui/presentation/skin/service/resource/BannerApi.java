package com.solmero.lender.ui.presentation.skin.service.resource;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * feapi banner 相关 接口
 */

public interface BannerApi {

    /**
     * 请求图页推广页面动画
     */
    @GET("/feapi/banners?type=bAnimation")
    Call<ContentWrapper<ListEntity<LenderResourceEntity>>> getBanners();

    /**
     * 获取全屏动画
     */
    @GET("/feapi/banners?type=bFullscreenAnimation")
    Call<ContentWrapper<ListEntity<LenderResourceEntity>>> getFullscreenAnimations();
}
