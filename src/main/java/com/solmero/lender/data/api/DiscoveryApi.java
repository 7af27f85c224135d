/*
 * Declares Retrofit GET calls for discovery-page content: CMS items, news banners, hot topics,
 * mall goods and a versioned page configuration, each returned as a single-use Call over a
 * ContentWrapper. Only the mall goods call takes a whole URL from the caller; the rest build on
 * the configured base URL.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.DisCoveryMallGoodsEntity;
import com.solmero.lender.data.entity.DiscoveryNewsBanner;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.HomePageComponents;
import com.solmero.lender.data.entity.HotTopic;
import com.solmero.lender.data.entity.ListEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DiscoveryApi {

    @GET("/feapi/items?type=discoveryV2ViewDetail")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getDiscoveryViewDetail();

    @GET
    Call<ContentWrapper<DisCoveryMallGoodsEntity>> getMallGoods(@Url String appUrl);

    @GET("/feapi/social/thread/featured-modules")
    Call<ContentWrapper<ListEntity<HotTopic>>> getHotTopics();

    @GET("/feapi/items?type=appV4DiscoveryTopics")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getDiscoveryTopics();

    @GET("/feapi/items?type=appV4WechatTips")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getWechatTips();

    @GET("/feapi/items?type=discovery-float")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getDiscoveryFloat();

    /**
     * Paging and type come from the caller and follow the fixed platform=mobile; a null type is
     * dropped from the query string.
     */
    @GET("/feapi/news?platform=mobile")
    Call<ContentWrapper<ListEntity<DiscoveryNewsBanner>>> getNewsBanners(@Query("page") int page,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("type") String type);

    @GET("/feapi/items?type=appV4DiscoveryItems1")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getDiscoveryItems();

    /**
     * @param appVersion app版本号
     */
    @GET("feapi/appconfig/app/lender/platform/android/version/{appVersion}/name/DiscoverV4")
    Call<ContentWrapper<HomePageComponents>> getHomePageComponents(@Path("appVersion") String appVersion);
}
