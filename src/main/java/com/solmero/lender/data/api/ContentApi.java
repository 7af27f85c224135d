/*
 * Declares Retrofit GET calls for home-page and content data, each returning a Call whose body is
 * parsed into a ContentWrapper around the named entity. Each Call runs once through execute or
 * enqueue and must be cloned to repeat. Most endpoints fix every query parameter in the path, so
 * callers pass nothing; only the banners, announcement and paged headline calls take arguments.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.CmsLinkEntity;
import com.solmero.lender.data.entity.DiscoveryNewsBanner;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.Headlines;
import com.solmero.lender.data.entity.HomePageComponents;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.NewbieRecommendEntity;
import com.solmero.lender.data.entity.OperationInfoEntity;
import com.solmero.lender.data.entity.ProductPlan;
import com.solmero.lender.data.entity.UserGuide;
import com.solmero.lender.v3.net.api_nb.content.PlansInvestContent;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.v3.net.api_v2.content.SysMsg;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContentApi {

    @GET("/feapi/operationinfo/homepage")
    Call<ContentWrapper<OperationInfoEntity>> getOperationInfo();

    @GET("/feapi/items?type=appV4HomepageItems")
    Call<ContentWrapper<ListEntity<CmsLinkEntity>>> getHomepageItems();

    /**
     * The type argument is appended as the only query parameter, so type "x" gives
     * /feapi/banners?type=x; a null type is left out, leaving no query at all.
     */
    @GET("/feapi/banners")
    Call<ContentWrapper<BannersContent>> getBanners(@Query("type") String type);

    @GET("/feapi/announcements/current?platform=mobile")
    Call<ContentWrapper<SysMsg>> getAnnouncement(@Query("showPos") String showPos);

    @GET("/feapi/plans/statistics/all")
    Call<ContentWrapper<PlansInvestContent>> getPlansStatistics();

    @GET("/feapi/appconfig?name=HomePageV4")
    Call<ContentWrapper<HomePageComponents>> getHomePageConfig();

    /**
     * Fixes page=0 and pageSize=1, so only the first headline under the same filters as
     * getHeadlineNews is requested.
     */
    @GET("/feapi/news?type=media-report&type=news-information&tags=headLine&platform=mobile&page=0&pageSize=1")
    Call<ContentWrapper<Headlines>> getHeadline();

    /**
     * Uses the same type and tag filters as getHeadline, but paging comes from the caller and is
     * appended after the fixed parameters.
     */
    @GET("/feapi/news?type=media-report&type=news-information&tags=headLine&platform=mobile")
    Call<ContentWrapper<ListEntity<DiscoveryNewsBanner>>> getHeadlineNews(@Query("page") int page,
                                                                          @Query("pageSize") int pageSize);

    @GET("/feapi/plans?scope=recommend")
    Call<ContentWrapper<ListEntity<ProductPlan>>> getRecommendPlans();

    @GET("/feapi/items?type=appV4HomepageMissions")
    Call<ContentWrapper<UserGuide>> getHomepageMissions();

    @GET("/feapi/items?type=appV4HomepageActivity2")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getHomepageActivity();

    @GET("/feapi/items?type=appV4Slogons")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getSlogons();

    @GET("/feapi/items?type=appV4MissionsIntroduce")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getMissionsIntroduce();

    @GET("/feapi/items?type=appV4HomepageItems2")
    Call<ContentWrapper<ListEntity<CmsLinkEntity>>> getHomepageItems2();

    /**
     * Without a leading slash this path resolves relative to the base URL's path, whereas the
     * slash-prefixed paths here resolve from the host root.
     */
    @GET("feapi/items?type=iTipsRiskTest")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getTipsRiskTest();

    @GET("/feapi/banners?type=bRecommendTuan")
    Call<ContentWrapper<ListEntity<NewbieRecommendEntity>>> getRecommendTuan();
}
