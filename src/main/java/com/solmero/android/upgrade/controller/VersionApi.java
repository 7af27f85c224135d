package com.solmero.android.upgrade.controller;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.upgrade.content.UpgradeInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 检测更新的接口
 * 
 */
public interface VersionApi {
    
    /**
     * 获取更新信息
     * 
     * @param url 地址
     * @param platform 平台
     * @param channel 渠道
     * @return 网络请求
     */
    @GET
    Call<ContentWrapper<UpgradeInfo>> getVersions(@Url String url, @Query("platform") String platform, 
        @Query("channel") String channel);
}
